package app.mibetor.ui.settings

import app.mibetor.model.SoundSettings
import app.mibetor.state.SettingsState

/** A sound setting's change saved through [state] (kinds 14 sounds, 15 voice, 16 beep volume, 17 hot-engine alert). */
class SettingsLambda(private val state: SettingsState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val s = state.settings as SoundSettings
        state.onChange(
            when (kind) {
                14 -> s.copy(soundsEnabled = value as Boolean)
                15 -> s.copy(voiceAlerts = value as Boolean)
                16 -> s.copy(beepVolume = value as Float)
                else -> s.copy(hotEngineAlert = value as Boolean)
            }
        )
    }
}
