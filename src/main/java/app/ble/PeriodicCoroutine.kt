/*
 * Runs PlaybackStatus.runPeriodic for the given owner as a suspending task.
 */
package app.ble

class PeriodicCoroutine(private val owner: PlaybackStatus) {
    suspend fun run() {
        PlaybackStatus.runPeriodic(owner)
    }
}
