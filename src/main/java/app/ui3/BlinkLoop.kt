package app.ui3

/** Blink loop: starts hidden, then toggles the visible state every 420 ms while enabled. */
class BlinkLoop(
    private val enabled: Boolean,
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
) {
    suspend fun run() {
        // Forced hidden first, so the first toggle shows it. When not enabled, it stays hidden.
        visibleState.value = false
        while (enabled) {
            visibleState.value = !visibleState.value
            kotlinx.coroutines.delay(420L)
        }
    }
}
