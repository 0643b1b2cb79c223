/*
 * Builds a LauncherUiState from the latest flow values, which arrive by position in the states and
 * events arrays, together with the previous HomeExtras. Along the way it finds the selected garage
 * car and its layout, splits shortcuts into launcher and dock lists, derives the scan indicator
 * and picks the theme. A second state, built from live telemetry whatever the settings say, is
 * used only to read the current speed. That speed is checked against the speed limit and may
 * trigger a spoken alert through the view model's notifier, and only the first state is returned.
 */
package app.launcher.ui

import android.os.SystemClock
import app.alert.SpeedLimitMonitor
import app.car.AppShortcut
import app.car.MibeTorTripSummary
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.MediaInfo
import app.car.RenderHelpers
import app.car.TelemetrySnapshot
import app.car.Trip
import app.car.VehicleState
import app.car.Weather
import app.obd.CarLayoutRepository
import scan.ScanCount
import scan.ScanDisabled
import scan.ScanIdle
import scan.ScanIndicator
import scan.ScanMessage
import app.input.CollectionFactory
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel

class LauncherStateMapper(
    val viewModel: LauncherViewModel
) {
    /**
     * Positions are fixed: states holds media, vehicle, settings, shortcuts and trip at 0 to 4,
     * and events holds telemetry, trip summary, garage cars, weather and dock apps at 0 to 4. A
     * wrong type throws ClassCastException, and a shorter array throws an index error.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        states: Array<Any?>,
        events: Array<Any?>,
        wasConnected: Boolean,
        wasActive: Boolean,
        previous: HomeExtras
    ): LauncherUiState {
        val pageIndex: Int = previous.gpsKmh
        val scanProgress = previous.dtcRead as DtcRead?
        val dayNight = previous.dark
        val media: MediaInfo = states[0] as MediaInfo
        val vehicle: VehicleState = states[1] as VehicleState
        val rawSettings: DrivingSettings = states[2] as DrivingSettings
        val telemetryEnabled: Boolean = rawSettings.telemetryEnabled
        val settings: DrivingSettings = CollectionFactory.withTelemetry(rawSettings, telemetryEnabled)
        val shortcuts: List<AppShortcut> = states[3] as List<AppShortcut>
        val trip: Trip? = states[4] as Trip?
        val telemetry: TelemetrySnapshot = events[0] as TelemetrySnapshot
        val live: ConnectionMode = ConnectionMode.LIVE
        val mode: ConnectionMode = telemetry.mode
        // The speed check uses any live snapshot, the shown one also depends on the adjusted settings
        val liveTelemetry: TelemetrySnapshot = (if (mode == live) telemetry else null) ?: TelemetrySnapshot()
        val settingsTelemetryEnabled: Boolean = settings.telemetryEnabled
        val shownTelemetry: TelemetrySnapshot = if (settingsTelemetryEnabled && mode == live) {
            telemetry
        } else {
            TelemetrySnapshot()
        }
        val tripSummary: MibeTorTripSummary = events[1] as MibeTorTripSummary
        val garageCars: List<GarageCar> = events[2] as List<GarageCar>
        val weather: Weather? = events[3] as Weather?
        val dockApps: List<AppShortcut> = events[4] as List<AppShortcut>
        val selectedCar: GarageCar? = RenderHelpers.findSelectedCar(garageCars, settings)
        // Bounds and wheels fall back to empty lists when no car is selected or the repository
        // returns null for that car id.
        val carBounds = (if (selectedCar != null) {
            (viewModel.garageRepository as CarLayoutRepository).getCarBounds(selectedCar.carId)
        } else {
            null
        }) ?: emptyList()
        val carWheels = (if (selectedCar != null) {
            (viewModel.garageRepository as CarLayoutRepository).getCarWheels(selectedCar.carId)
        } else {
            null
        }) ?: emptyList()
        // isDock splits shortcuts into two disjoint lists, and each list is sorted with its own
        // ItemComparator.
        val launcherShortcuts: List<AppShortcut> = shortcuts.filter { !it.isDock }.sortedWith(ItemComparator(1))
        val dockShortcuts: List<AppShortcut> = shortcuts.filter { it.isDock }.sortedWith(ItemComparator(2))
        val scanIndicator: ScanIndicator
        // With telemetry off, the indicator is ScanDisabled; otherwise it stays ScanIdle unless
        // connected. While scanning, it shows the active count only if it is positive, else null.
        // For example, connected and not scanning with active progress count 3 gives ScanCount(3,
        // false), while count 0 gives ScanMessage(result).
        if (!settingsTelemetryEnabled) {
            scanIndicator = ScanDisabled
        } else {
            var indicator: ScanIndicator = ScanIdle
            if (telemetry.status == ConnectionStatus.CONNECTED) {
                // An inactive scan is treated as no scan
                val progress = if (scanProgress == null || !scanProgress.active) null else scanProgress
                if (telemetry.scanning) {
                    indicator = ScanCount(progress?.count?.takeIf { count: Int -> count > 0 }, true)
                } else if (progress != null) {
                    indicator = if (progress.count > 0) {
                        ScanCount(progress.count, false)
                    } else {
                        ScanMessage(progress.result)
                    }
                }
            }
            scanIndicator = indicator
        }
        // The eco score and last tank carry over from the previous extras only while the adjusted
        // settings enable telemetry.
        val navigationBadge: Int? = if (settingsTelemetryEnabled) {
            previous.ecoScore
        } else {
            null
        }
        val navigationInfo = if (settingsTelemetryEnabled) {
            previous.lastTank
        } else {
            null
        }
        val showOverlay: Boolean = wasConnected && settings.showOverlay
        // A null dark flag counts as day.
        val isNight: Boolean = dayNight == true
        val themeId: String = settings.themeId
        val dayThemeId: String = settings.dayThemeId
        // By day the day theme is used, falling back to "dia_claro" when none is set
        val resolvedThemeId: String = if (settings.autoDayTheme && !isNight) {
            if (dayThemeId.isBlank()) "dia_claro" else dayThemeId
        } else {
            themeId
        }

        val launcherState = LauncherUiState(
            media, vehicle, settings, launcherShortcuts, dockShortcuts, dockApps, trip, tripSummary, shownTelemetry,
            scanIndicator, navigationBadge, navigationInfo, selectedCar, carBounds, carWheels, weather, showOverlay,
            wasActive, resolvedThemeId, pageIndex, true
        )
        // Built with liveTelemetry instead of shownTelemetry so the speed check still sees live
        // data when the adjusted settings hide telemetry.
        val speed: Int = LauncherUiState(
            media, vehicle, settings, launcherShortcuts, dockShortcuts, dockApps, trip, tripSummary, liveTelemetry,
            scanIndicator, navigationBadge, navigationInfo, selectedCar, carBounds, carWheels, weather, showOverlay,
            wasActive, resolvedThemeId, pageIndex, true
        ).currentSpeed()
        // This uses the raw settings' flag, not the adjusted one. When that flag is off, the
        // default limit replaces the user's limit.
        val speedLimit: Int = if (telemetryEnabled) rawSettings.speedLimit else DrivingSettings.DEFAULT.speedLimit
        // The alert volume is set before speaking, so the message plays at the configured level
        // with the configured voice.
        if (SpeedLimitMonitor.shared.shouldAlert(speed, speedLimit, SystemClock.elapsedRealtime())) {
            val notifier = viewModel.notifier
            notifier.setVolume(rawSettings.alertVolume)
            val feedbackText: String = buildString {
                append("Atenção, limite de ")
                append(speedLimit)
                append(" ")
                // Only a limit of exactly 1 takes the singular; for example, 80 yields "Atenção,
                // limite de 80 quilômetros por hora atingido."
                append(if (speedLimit == 1) "quilômetro" else "quilômetros")
                append(" por hora atingido.")
            }

            notifier.speak(feedbackText, rawSettings.alertVoice)
        }
        return launcherState
    }
}
