/*
 * Holds a night-mode flag and writes the system screen brightness for day or night from the
 * driving settings. updateBrightness decides night from the time and position and skips a request
 * equal to the last applied one. It records a request only after applyScreenBrightness succeeds,
 * so a failed write is retried on the next call.
 */
package app.ui3

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.car.DrivingSettings
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object BrightnessController {
  val brightnessFlow = MutableStateFlow(false)
  val nightMode: StateFlow<Boolean> = brightnessFlow

  @Synchronized
  fun updateBrightness(
    context: Context,
    lat: Double?,
    lon: Double?,
    settings: DrivingSettings
  ) {
    if (!settings.autoBrightness || !Settings.System.canWrite(context)) return
    val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
    val night = isNight(lat, lon, System.currentTimeMillis(), hour)
    val requested = Triple(night, settings.dayBrightness, settings.nightBrightness)
    // Same night flag and same levels as the last successful write: nothing to do.
    if (requested == lastState) return
    if (applyScreenBrightness(context, night, settings)) lastState = requested
  }

  private var lastState: Triple<Boolean, Float, Float>? = null

  /** The last written (night, day level, night level); cleared, the next update writes again. */
  var cachedState: Triple<Boolean, Float, Float>?
    get() = lastState
    set(value) { lastState = value }

  @JvmStatic
  fun applyScreenBrightness(
    context: Context,
    night: Boolean,
    settings: DrivingSettings
  ): Boolean {
    // The flag updates even when writing is not permitted.
    brightnessFlow.value = night
    if (!Settings.System.canWrite(context)) return false
    return runCatching {
      Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
      // Levels run 0..1 and are scaled to 0..255, then clamped: 0.5 gives 127, and 0.02 gives 5,
      // raised to 15.
      Settings.System.putInt(
        context.contentResolver,
        Settings.System.SCREEN_BRIGHTNESS,
        ((if (night) settings.nightBrightness else settings.dayBrightness) * 255).toInt().coerceIn(15, 255)
      )
    }.onFailure { Log.w("VrumLauncher", "Could not set brightness", it) }.isSuccess
  }
}
