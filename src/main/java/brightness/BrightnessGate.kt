package brightness

import app.car.DrivingSettings

/** Whether the brightness settings can work: automatic brightness needs "modify system settings". */
class BrightnessGate private constructor(private val autoBrightness: Boolean, private val canWrite: Boolean) {
    fun needsWriteSettings(): Boolean = autoBrightness && !canWrite

    companion object {
        fun of(settings: DrivingSettings, canWrite: Boolean) = BrightnessGate(settings.autoBrightness, canWrite)
    }
}
