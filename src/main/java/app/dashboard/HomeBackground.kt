package app.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/** The home's background without Pro (LauncherContent): the app's dark background. */
val defaultBackground: Color get() = AppColors.background

/**
 * The layer LauncherContent lays over the Pro theme's background outside the compact layout: one shape, a shade of
 * [tint] (a packed Color) rising from the bottom, so the layout reads over the theme.
 */
@Composable
fun drawLayeredBitmap(tint: Long, modifier: Modifier) {
    Canvas(modifier) {
        drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color(tint.toULong()).copy(alpha = 0.12f))))
    }
}
