/*
 * Re-exports app.theme's dark palette and fonts under the names these callers use, both as
 * AppColors and AppFonts members and as top-level values, so one colour can be reached by several
 * names.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The same dark palette as app.theme, under the names these callers use. */
object AppColors {
    val Accent = app.theme.AppColors.accent
    /**
     * onPrimary is held packed as a number, so it is turned back into a Color here.
     */
    val OnAccent = Color(app.theme.AppColors.onPrimary.toULong())
    val Divider = app.theme.AppColors.outline
    /**
     * ACTIVE and INACTIVE keep the colours packed as Long, the form that callers taking tints as
     * Long unpack with Color(value.toULong()).
     */
    @JvmField val ACTIVE: Long = app.theme.AppColors.accent.value.toLong()
    @JvmField val INACTIVE: Long = app.theme.AppColors.inactiveContent.value.toLong()
    val TrendUp = app.theme.AppColors.alert
    val TrendDown = app.theme.AppColors.GOOD
}

object AppFonts {
    @JvmField val Body: FontFamily = app.theme.AppFonts.body
    /**
     * Display is the platform sans-serif, not app.theme's font.
     */
    @JvmField val Display: FontFamily = FontFamily.SansSerif
}

val ColorAccent = app.theme.AppColors.accent
val ColorOnAccent = Color(app.theme.AppColors.onPrimary.toULong())
val ColorHighlight = app.theme.AppColors.highlight
val ColorSecondary = app.theme.AppColors.labelText
val ColorTertiary = app.theme.AppColors.muted
val ColorSurface = app.theme.AppColors.cardBackground
val ColorBorder = app.theme.AppColors.outline
val ColorDanger = app.theme.AppColors.alert
val ColorText = app.theme.AppColors.text
val ColorTextMuted = app.theme.AppColors.muted
val BodyFont: FontFamily = app.theme.AppFonts.body
val DisplayFont: FontFamily = FontFamily.SansSerif
