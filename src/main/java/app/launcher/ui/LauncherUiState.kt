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
import app.car.ConnectionStatus
import br.app.vrum.launcher.presentation.launcher.DiagnosticsSection
import br.app.vrum.launcher.presentation.launcher.HomeSection
import br.app.vrum.launcher.presentation.launcher.ScanSection
import kotlin.math.roundToInt
import model.selectedCar
import scan.ScanCount
import scan.ScanDisabled
import scan.ScanIdle
import scan.ScanMessage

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

    /** The speed the alerts and panels read (see [displaySpeedKmh]). */
    fun currentSpeed(): Int = displaySpeedKmh()

    companion object {
        /**
         * The home state from the view model's sections: dock and other shortcuts, the live data
         * only while the link is up, the scan indicator from the read codes, the selected car.
         */
        fun from(
            home: HomeSection,
            scan: ScanSection,
            welcomeVisible: Boolean,
            overlayVisible: Boolean,
            diagnostics: DiagnosticsSection,
            isFirstLaunch: Boolean,
        ): LauncherUiState {
            val settings = home.settings
            val connected = scan.telemetry.isConnected()
            val dtcs = scan.dtcs.ifEmpty { diagnostics.dtcs }
            val indicator = when {
                !settings.isProUnlocked && !connected -> ScanIdle
                !connected -> if (scan.link.first == ConnectionStatus.ERROR) ScanDisabled else ScanIdle
                dtcs.isNotEmpty() -> ScanCount(dtcs.size, false)
                scan.pendingMessage != null -> ScanMessage(scan.pendingMessage)
                else -> ScanIdle
            }
            return LauncherUiState(
                home.media,
                home.vehicle,
                settings,
                home.shortcuts.second,
                home.shortcuts.first,
                emptyList(),
                home.activeTrip,
                null,
                if (connected) scan.telemetry else app.car.TelemetrySnapshot(),
                indicator,
                null,
                null,
                selectedCar(scan.cars, settings),
                emptyList(),
                emptyList(),
                null,
                welcomeVisible && isFirstLaunch,
                overlayVisible,
                settings.themeId,
                diagnostics.gpsSpeedKmh,
                true,
            )
        }
    }
}
