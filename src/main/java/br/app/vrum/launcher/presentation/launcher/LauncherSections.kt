package br.app.vrum.launcher.presentation.launcher

import app.car.AppShortcut
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.Trip
import app.car.VehicleState
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity

/** What the home screen shows of media, head unit, settings, shortcuts (dock, others) and the trip. */
data class HomeSection(
    val media: MediaInfo,
    val vehicle: VehicleState,
    val settings: DrivingSettings,
    val shortcuts: Pair<List<AppShortcut>, List<AppShortcut>>,
    val activeTrip: Trip?,
)

/** The OBD link: live data, link status with the adapter's name, the garage, a pending message and the read codes. */
data class ScanSection(
    val telemetry: TelemetrySnapshot,
    val link: Pair<ConnectionStatus, String?>,
    val cars: List<GarageCar>,
    val pendingMessage: String?,
    val dtcs: List<String>,
)

/** The GPS speed (km/h), the polled codes, the assistant listening, watchdog failures and the last link error. */
data class DiagnosticsSection(
    val gpsSpeedKmh: Int,
    val dtcs: List<String>,
    val listening: Boolean,
    val failures: Int,
    val lastError: String?,
)

/** The settings under the names the home view model reads. */
internal val DrivingSettings.autoReadDtcs: Boolean get() = obdAutoConnect
internal val DrivingSettings.themeName: String get() = themeId
internal val DrivingSettings.welcomeAudio: String get() = welcomeAudioPath
internal val DrivingSettings.welcomeCard: Boolean get() = startupAnimation
internal val DrivingSettings.engineAlertVoice: Boolean get() = engineTempAlertEnabled
internal val DrivingSettings.ttsVoice: Boolean get() = voiceAlerts
internal val DrivingSettings.welcomeStyle: String get() = welcomeName

internal val TelemetrySnapshot.isConnected: Boolean get() = isConnected()

internal fun ShortcutEntity.toShortcut(): AppShortcut = AppShortcut(packageName, label, position, isDock)
