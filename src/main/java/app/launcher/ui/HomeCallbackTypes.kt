package app.launcher.ui

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import app.car.DrivingSettings
import kotlinx.coroutines.CoroutineScope

// Small types the home's callback kinds (StateUpdateLambda, ActionLambda) hand around.

/** The app picker sheet's state: StateUpdateLambda 3 opens it again once a slot got its app. */
enum class AppSheetState { OPEN }

/** A home app slot, by its [index] (StateUpdateLambda 3). */
data class AppSlot(val index: Int)

/** A settings item of a picker list: its [label] and [value] (ActionLambda 4 and 5). */
data class SettingsItem(val label: String?, val value: Int?)

/** A settings change by kind, for SettingsViewModel.update (StateUpdateLambda 9): 14 marks the tutorials' offer answered. */
class SettingsChange(private val kind: Int) : (DrivingSettings) -> DrivingSettings {
    override fun invoke(settings: DrivingSettings): DrivingSettings = when (kind) {
        14 -> settings.copy(tutorialOfferDone = true)
        else -> throw IllegalArgumentException("SettingsChange kind $kind")
    }
}

/**
 * ActionLambda 6's coroutine, launched once MultiLambda 11 has dropped the app paused for playback
 * (pausedAppPackage): the paused media plays again, by the media key. [completion] is the compiled
 * form's continuation slot (null).
 */
@Suppress("UNUSED_PARAMETER")
fun VideoLoadLambda(context: Context, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    audio?.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
    audio?.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY))
}
