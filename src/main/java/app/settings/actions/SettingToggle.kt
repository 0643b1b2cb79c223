package app.settings.actions

import app.car.DrivingSettings

/** Saves a welcome setting through [onUpdate]: 1 the opening animation, 2 the voice, 3 the start chime's volume. */
class SettingToggle(private val kind: Int, private val onUpdate: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = onUpdate({ settings: Any? ->
        val s = settings as DrivingSettings
        when (kind) {
            1 -> s.copy(startupAnimation = value as Boolean)
            2 -> s.copy(welcomeVoice = value as Boolean)
            else -> s.copy(welcomeVolume = value as Float)
        }
    })
}
