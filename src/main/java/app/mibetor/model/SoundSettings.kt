/*
 * Holds the sound section's settings as one immutable value, with a default set.
 */
package app.mibetor.model

/** The sound section's settings (ContentLambda 5). */
data class SoundSettings(
    val soundsEnabled: Boolean,
    val voiceAlerts: Boolean,
    val beepVolume: Float,
    val hasEngineData: Boolean,
    val hotEngineAlert: Boolean,
) {
    companion object {
        /**
         * Sounds, voice alerts and the hot-engine alert start on, the beep at 0.7, engine data
         * off.
         */
        val DEFAULT = SoundSettings(soundsEnabled = true, voiceAlerts = true, beepVolume = 0.7f, hasEngineData = false, hotEngineAlert = true)
    }
}
