package app.media

import org.junit.Assert.assertEquals
import org.junit.Test

/** J94: the players tried when audio plays without a player on the card (AppListLambda kind 0, built as Selectivity). */
class RetryCooldownTest {
    @Test
    fun aDroppedPlayerWaitsOutItsCooldownAndALinkedOneIsNotTriedAgain() {
        val records = mapOf(
            "com.idle" to OutcomeRecord(ForgetReason.IDLE, 0L),
            "com.timed.out" to OutcomeRecord(ForgetReason.TIMED_OUT, 0L),
            "com.rejected" to OutcomeRecord(ForgetReason.REJECTED, 0L),
        )
        val players = listOf("com.linked", "com.idle", "com.timed.out", "com.rejected", "com.new")
        // 2 min after: the idle one (30 s) is free again; the timed-out one is still blocked at exactly its limit.
        assertEquals(listOf("com.idle", "com.new"), players.filter(Selectivity(setOf("com.linked"), records, 120_000L)))
        assertEquals(listOf("com.idle", "com.timed.out", "com.new"), players.filter(Selectivity(setOf("com.linked"), records, 150_000L)))
        assertEquals(players.drop(1), players.filter(Selectivity(setOf("com.linked"), records, 600_001L)))
    }
}
