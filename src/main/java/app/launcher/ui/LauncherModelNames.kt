package app.launcher.ui

import app.car.ComposeSource
import app.car.DrivingSettings
import app.car.TelemetrySnapshot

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
