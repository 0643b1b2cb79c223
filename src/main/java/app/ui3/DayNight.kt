package app.ui3

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan

/**
 * Whether it is night at [lat]/[lon] at [nowMillis]: the sun below the horizon (NOAA's sunrise
 * equation, UTC). Without a position, 18:00 to 05:59 local time ([hour]) counts as night.
 */
fun isNight(lat: Double?, lon: Double?, nowMillis: Long, hour: Int): Boolean {
    if (lat == null || lon == null) return hour >= 18 || hour < 6
    val rad = Math.PI / 180.0
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = nowMillis }
    val dayOfYear = utc[Calendar.DAY_OF_YEAR]
    val gamma = 2 * Math.PI / 365.0 * (dayOfYear - 1)
    val declination = 0.006918 - 0.399912 * cos(gamma) + 0.070257 * sin(gamma) - 0.006758 * cos(2 * gamma) +
        0.000907 * sin(2 * gamma) - 0.002697 * cos(3 * gamma) + 0.00148 * sin(3 * gamma)
    val equationOfTime = 229.18 * (0.000075 + 0.001868 * cos(gamma) - 0.032077 * sin(gamma) -
        0.014615 * cos(2 * gamma) - 0.040849 * sin(2 * gamma))
    // 90.833° allows for refraction and the sun's radius.
    val cosHourAngle = cos(90.833 * rad) / (cos(lat * rad) * cos(declination)) - tan(lat * rad) * tan(declination)
    if (cosHourAngle >= 1.0) return true // polar night
    if (cosHourAngle <= -1.0) return false // midnight sun
    val hourAngle = acos(cosHourAngle) / rad
    val sunriseMin = 720 - 4 * (lon + hourAngle) - equationOfTime
    val sunsetMin = 720 - 4 * (lon - hourAngle) - equationOfTime
    val nowMin = utc[Calendar.HOUR_OF_DAY] * 60 + utc[Calendar.MINUTE] + utc[Calendar.SECOND] / 60.0
    // Minutes of the UTC day, wrapped, since far from Greenwich the day can straddle midnight UTC.
    fun wrap(m: Double) = m - 1440 * floor(m / 1440)
    val rise = wrap(sunriseMin)
    val set = wrap(sunsetMin)
    return if (rise < set) nowMin < rise || nowMin >= set else nowMin >= set && nowMin < rise
}

/** The day/night flag that the location loop refreshes. */
object NightFlowHolder {
    @JvmField
    val flow = NightFlag()
}

class NightFlag {
    private val state = kotlinx.coroutines.flow.MutableStateFlow(false)
    val value: kotlinx.coroutines.flow.StateFlow<Boolean> get() = state

    /** Sets [night] when the flag holds [expected], or always when [expected] is null. */
    fun updateState(expected: Boolean?, night: Boolean): Boolean =
        if (expected == null) { state.value = night; true } else state.compareAndSet(expected, night)
}

/** Follows the system's night mode (UI_MODE) as the car lights' fallback. */
class NightModeListener(private val context: Context) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        synchronized(CarLightsController) {
            CarLightsController.nightFallback.value = when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> true
                Configuration.UI_MODE_NIGHT_NO -> false
                else -> null
            }
            CarLightsController.recompute()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
    }
}
