package app.launcher.ui

import app.launcher.fuel.TankRecord
import app.launcher.health.HomeHealth
import app.launcher.model.ActiveTrip
import app.launcher.model.CarProfile
import app.launcher.model.DriveTrip
import app.launcher.model.LauncherSettings
import app.car.MediaInfo
import app.launcher.model.Telemetry
import app.launcher.model.TelemetryStatus
import app.car.VehicleState
import app.car.Weather
import app.car.AppShortcut
import app.car.CarHeadlight
import app.car.CarWheel
import kotlin.math.roundToInt

data class LauncherUiState(
    val mediaInfo: MediaInfo,
    val vehicle: VehicleState,
    val settings: LauncherSettings,
    val gridApps: List<AppShortcut>,
    val dockApps: List<AppShortcut>,
    val installedApps: List<AppShortcut>,
    val activeTrip: ActiveTrip?,
    val driveTrip: DriveTrip?,
    val telemetry: Telemetry,
    val homeHealth: HomeHealth,
    val ecoScore: Int?,
    val lastTank: TankRecord?,
    val selectedCar: CarProfile?,
    val carHeadlights: List<CarHeadlight>,
    val carWheels: List<CarWheel>,
    val weather: Weather?,
    val showWelcomeIntro: Boolean,
    val isNightBrightness: Boolean,
    val homeThemeId: String,
    val gpsSpeedKmh: Int,
    val settingsLoaded: Boolean,
) {
    /**
     * Speed shown on the home screen: the corrected GPS speed, replaced by the
     * telemetry speed when the selected speed source provides one.
     */
    fun displaySpeedKmh(): Int {
        // Applies the percentage correction: 5 at 100 km/h gives 105; -3 at 60 gives 58.2, rounded
        // to 58.
        var speed = ((settings.speedCorrectionPercent / 100f + 1f) * gpsSpeedKmh).roundToInt()
        val obdLive = settings.preferObdSpeed && telemetry.source == TelemetryStatus.LIVE
        // Matches on ordinal, so reordering the speed source entries changes which rule applies;
        // source 2 keeps the corrected GPS speed.
        when (settings.speedSource.ordinal) {
            0 -> if (telemetry.hasSpeed()) speed = telemetry.speedKmh
            // Needs both the preference and live telemetry.
            1 -> if (obdLive) speed = telemetry.speedKmh
            2 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
        return speed
    }

    /** [displaySpeedKmh] read as a property, as the panels do. */
    val displaySpeedKmh: Int get() = displaySpeedKmh()

    /** Wi-Fi, Bluetooth and GPS of the head unit, for the header's indicators. */
    val connectivity: VehicleState get() = vehicle

    /** True once the stored settings have been read. */
    val loaded: Boolean get() = settingsLoaded

    /** The selected garage car's id, or null without one (the instrument layouts' photo). */
    val activeCarId: String? get() = selectedCar?.id

    /** Whether the car's headlights are drawn on (the settings' switch). */
    val headlightsOn: Boolean get() = settings.headlightsOn

    /** Whether the car's hazard lights are drawn on. */
    val hazardLightsOn: Boolean get() = settings.hazardLightsOn

    /** The speed the alerts and panels read (see [displaySpeedKmh]). */
    fun currentSpeed(): Int = displaySpeedKmh()
}
