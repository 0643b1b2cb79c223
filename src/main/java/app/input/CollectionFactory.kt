package app.input

import app.car.DrivingSettings
import license.ProFeatures

/** Settings helpers under the name the compiled callers use. */
object CollectionFactory {
    /** The settings as the plan allows them: without [telemetryEnabled] (Pro), the Pro choices don't count. */
    fun withTelemetry(settings: DrivingSettings, telemetryEnabled: Boolean): DrivingSettings =
        if (telemetryEnabled) settings else ProFeatures.withoutPro(settings)
}
