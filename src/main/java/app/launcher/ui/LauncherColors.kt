package app.launcher.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.TextMuted
import app.theme.TextPrimary

/** The home's text colours: main, secondary and switched-off. */
data class LauncherColors(val primary: Color, val secondary: Color, val inactive: Color)

val LocalLauncherColors = staticCompositionLocalOf {
    LauncherColors(TextPrimary, TextMuted, TextMuted.copy(alpha = 0.45f))
}

/** Portuguese (Brazil), the language of the home's dates. */
object PortugueseLocale {
    val locale = portugueseLocale
}
