package license

import app.car.DrivingSettings

/** The Pro flag of the settings. */
object ProFeatures {
    /** The settings with Pro taken away; the saved choices stay, to count again once Pro is back. */
    fun withoutPro(settings: DrivingSettings): DrivingSettings = settings.copy(isProUnlocked = false)
}
