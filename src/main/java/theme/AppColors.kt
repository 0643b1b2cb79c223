/*
 * Re-exports the palette and font from app.theme under the names this package's callers use, as
 * object members and as top-level values. AppThemeContent wraps content in a Material dark colour
 * scheme built from those colours. AppTheme is the entry point that takes an explicit composer and
 * flags, and it passes them through AppThemeHost to AppThemeContent.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's palette (the same colours as app.theme) under the names of this package's callers. */
object AppColors {
    val background = app.theme.AppColors.background
    val Surface = app.theme.AppColors.cardBackground
    val Border = app.theme.AppColors.outline
    /**
     * Accent and accent hold the same colour. Both getters would otherwise be named getAccent on
     * the JVM, so this one gets its own name.
     */
    @get:JvmName("getAccentColor")
    val Accent = app.theme.AppColors.accent
    val accent = app.theme.AppColors.accent
    val highlight = app.theme.AppColors.highlight
    val danger = app.theme.AppColors.alert
    val muted = app.theme.AppColors.muted
    val TextPrimary = app.theme.AppColors.text
    val TextSecondary = app.theme.AppColors.labelText
}

object AppFonts {
    @JvmField val primary: FontFamily = app.theme.AppFonts.primary
    /**
     * Two spellings of the same font family, exposed as JVM fields so they are read directly.
     */
    @JvmField val Primary: FontFamily = app.theme.AppFonts.primary
}

val Accent = app.theme.AppColors.accent
val Background = app.theme.AppColors.background
val CardBackground = app.theme.AppColors.cardBackground
val TextPrimary = app.theme.AppColors.text
val TextSecondary = app.theme.AppColors.labelText
val AppFontFamily: FontFamily = app.theme.AppFonts.primary

/** Material colours of the app's one dark palette, around the screens' content. */
@Composable
fun AppThemeContent(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Only these eight colour roles are set; every other role keeps darkColorScheme's default.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = app.theme.AppColors.accent,
            onPrimary = Color(app.theme.AppColors.onPrimary.toULong()),
            background = app.theme.AppColors.background,
            onBackground = app.theme.AppColors.text,
            surface = app.theme.AppColors.cardBackground,
            onSurface = app.theme.AppColors.text,
            outline = app.theme.AppColors.outline,
            error = app.theme.AppColors.alert,
        ),
        content = content,
    )
}

/** Called as compiled code calls it (explicit composer and changed flags); see AppThemeHost. */
fun AppTheme(darkTheme: Boolean, content: Function2<Composer, Int, *>, composer: Composer?, changed: Int) {
    // Nothing is composed here: the content, composer and flags go unchanged to AppThemeHost.
    AppThemeHost.run(darkTheme, content, composer, changed)
}
