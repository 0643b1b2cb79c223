package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The last welcome as saved: when (monotonic clock), at which boot, and the last ignition mark. */
data class WelcomeRecord(val welcomedAt: Long, val bootCount: Int?, val ignitionAt: Long?)

/**
 * Shows the welcome card and greets once it is dismissed. [isFirstLaunch] tells whether this start
 * is the first since boot or ignition.
 */
class WelcomeGate(
    val scope: CoroutineScope,
    val onGreet: () -> Unit,
    val isFirstLaunch: Boolean,
    val clock: () -> Long = { System.nanoTime() / 1_000_000L },
) {
    val showing = MutableStateFlow(false)
    val state: StateFlow<Boolean> = showing.asStateFlow()
    var lastTriggerAt: Long? = null
    var job: Job? = null

    /** Keeps the card up for [SHOW_MS], then hides it and greets. */
    suspend fun awaitDismiss() {
        delay(SHOW_MS)
        showing.value = false
        onGreet()
    }

    /** Greets now (ViewModelAction 25): the card's wait is cut short and the card hidden. */
    fun trigger() {
        job?.cancel()
        showing.value = false
        onGreet()
    }

    companion object {
        const val SHOW_MS = 4_000L
    }
}
