package app.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.ui.graphics.vector.ImageVector

/** The video control icons, and the night rule under the name the location loop calls it by (app.ui3's isNight). */
object MediaIcons {
    fun isNight(lat: Double?, lon: Double?, nowMillis: Long, hour: Int): Boolean = app.ui3.isNight(lat, lon, nowMillis, hour)

    /** The pause icon of a playing video's control. */
    fun pause(): ImageVector = Icons.Filled.Pause
}
