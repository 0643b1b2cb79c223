package app.launcher.ui

import app.car.ComposeSource
import app.car.DrivingSettings
import app.car.AppShortcut
import app.car.ConnectionMode
import app.car.TelemetrySnapshot
import kotlinx.coroutines.flow.first

/** The OBD speed source is a Pro choice: only with Pro does OBD replace the GPS speed. */
val DrivingSettings.preferObdSpeed: Boolean get() = isProUnlocked && speedSource == ComposeSource.OBD

/** True when the snapshot comes from a car (live or demo), which reports its speed. */
fun TelemetrySnapshot.hasSpeed(): Boolean = hasSource()

/** The "Mapa ao lado" button shows when navigation may open beside the launcher. */
val DrivingSettings.showMapShortcut: Boolean get() = splitScreenEnabled

/** The logo choice; "oculto" hides the header logo. */
val DrivingSettings.logoStyle: String get() = logoRef

/** The weather badge follows the weather setting. */
val DrivingSettings.showWeather: Boolean get() = weatherEnabled

/** The car's paint under the name the car card reads. */
val DrivingSettings.carColorArgb: Long? get() = carPaintColorArgb

/** No setting stores the car's shadow: the car card draws it at full strength. */
val DrivingSettings.carShadowStrength: Float get() = 1f

/** No setting moves the car on the card: it stays centred. */
val DrivingSettings.carOffsetXDp: Int get() = 0

/** See [carOffsetXDp]. */
val DrivingSettings.carOffsetYDp: Int get() = 0

/** The live data and the speed alert follow the plan (the settings screen shows the saved limit only with Pro). */
val DrivingSettings.telemetryEnabled: Boolean get() = isProUnlocked

/** The welcome overlay shows with the start animation on. */
val DrivingSettings.showOverlay: Boolean get() = startupAnimation

/** The day theme by day ([dayThemeId]) when the theme follows the sun. */
val DrivingSettings.autoDayTheme: Boolean get() = autoTheme

/** The speed alert's limit in km/h, 0 when off. */
val DrivingSettings.speedLimit: Int get() = speedAlertKmh

/** The speed alert's volume. */
val DrivingSettings.alertVolume: Float get() = speedBeepVolume

/** Whether the speed alert speaks. */
val DrivingSettings.alertVoice: Boolean get() = voiceAlerts

/** Where the live data comes from (live car, demo or none). */
val TelemetrySnapshot.mode: ConnectionMode get() = source

/** The link reads the extra PIDs on every tick (a detailed scan is under way). */
val TelemetrySnapshot.scanning: Boolean get() = detailedScan

/** The last fault-code read, as the state mapper keeps it in [HomeExtras.dtcRead]: [count] codes or the [result] message. */
data class DtcRead(val active: Boolean, val count: Int, val result: String?)

/** The order of the home's shortcuts (kind 1 the grid, 2 the dock): their [AppShortcut.position]. */
class ItemComparator(private val kind: Int) : Comparator<AppShortcut> {
    override fun compare(a: AppShortcut, b: AppShortcut): Int = a.position.compareTo(b.position)
}

/** The first value of a flow (the garage's cars, for RemoteFetcher). */
object ScanStatusSource {
    suspend fun <T> firstValue(flow: kotlinx.coroutines.flow.Flow<T>): T = flow.first()
}
