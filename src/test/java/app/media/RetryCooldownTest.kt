package app.media

import org.junit.Assert.assertEquals
import org.junit.Test

/** The players tried when audio plays without a player on the card (AppListLambda mode 0). */
class RetryCooldownTest {
    @Suppress("UNCHECKED_CAST")
    private fun retry(records: Map<String, OutcomeRecord>, now: Long) =
        AppListLambda(hashSetOf("com.linked"), records, now) as (String) -> Boolean

    @Test
    fun aDroppedPlayerWaitsOutItsCooldownAndALinkedOneIsNotTriedAgain() {
        val records = mapOf(
            "com.idle" to OutcomeRecord(ForgetReason.IDLE, 0L),
            "com.timed.out" to OutcomeRecord(ForgetReason.TIMED_OUT, 0L),
            "com.rejected" to OutcomeRecord(ForgetReason.REJECTED, 0L),
        )
        val players = listOf("com.linked", "com.idle", "com.timed.out", "com.rejected", "com.new")
        // 2 min after: the idle one (30 s) is free again; the timed-out one is still blocked at exactly its limit.
        assertEquals(listOf("com.idle", "com.new"), players.filter(retry(records, 120_000L)))
        assertEquals(listOf("com.idle", "com.timed.out", "com.new"), players.filter(retry(records, 150_000L)))
        assertEquals(players.drop(1), players.filter(retry(records, 600_001L)))
    }
}
