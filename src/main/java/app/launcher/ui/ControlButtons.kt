package app.launcher.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Map
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.car.Weather

/** The Pro row's buttons (CarCardsContent), under the parameter names its calls use. */
object ControlButtons {
    /**
     * A pill with the icon [mediaPlayerAlbumArtTarget] and [text] in the accent [calendarEventProvider] (a packed Color),
     * as an [ActionButton]; a tap runs [onClick].
     */
    @Composable
    fun IconLabelButton(mediaPlayerAlbumArtTarget: ImageVector, text: String, calendarEventProvider: Long, onClick: () -> Any?, enableHitFeedback: Boolean) {
        ActionButton(mediaPlayerAlbumArtTarget, text, calendarEventProvider) { onClick() }
    }

    /** The weather badge ([app.launcher.ui.WeatherBadge]) of [banner]. */
    @Composable
    fun WeatherBadge(banner: Weather?) {
        app.launcher.ui.WeatherBadge(banner, Modifier)
    }
}

/** The Pro row's icons (CarCardsContent). */
object MathUtils {
    /** The trips' icon, as the "Viagens" pill shows it. */
    fun tripsIcon(): ImageVector = Icons.Rounded.Map
}
