package update

/**
 * What the update controller is doing, as the home dialog and the settings System section show it.
 * The one type behind `app.update.UpdateState` and `app.update.state.UpdateState`.
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Checking : UpdateState()

    /** A check that found nothing newer, reported to the user. */
    object Ignored : UpdateState()
    object Verifying : UpdateState()

    data class Available(val sizeBytes: Long, val versionName: String, val notes: String) : UpdateState() {
        val version: String get() = versionName
    }

    data class Downloading(val progress: Int) : UpdateState() {
        val percent: Int get() = progress
    }

    data class Failed(val reason: String) : UpdateState() {
        val message: String get() = reason
    }
}
