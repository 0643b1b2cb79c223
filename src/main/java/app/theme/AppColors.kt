/*
 * Defines the app's dark palette and font families and re-exposes them under the several names
 * that other screens read. AppColors holds the Color values, and Palette, the top-level vals and
 * the upper-case names are aliases of them, so changing a colour in AppColors changes every alias.
 * Each font name resolves to a platform generic family.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's one dark palette: plain readable colours (light text on near-black, amber accent). */
object AppColors {
    // Colours that only Java callers read are packed Color values (Color.value) in static fields.
    val background = Color(0xFF0E1013)
    val cardBackground = Color(0xFF1B1F24)
    val surfaceHigh = Color(0xFF2A3038)
    val outline = Color(0xFF3A414B)
    val text = Color(0xFFF2F4F7)
    val labelText = Color(0xFFB8C0CA)
    val muted = Color(0xFF8A939E)
    /**
     * neutral is the same value as muted, not a separate colour.
     */
    val neutral = muted
    val inactiveContent = Color(0xFF5C6570)
    val accent = Color(0xFFFFB31A)
    val accent2 = Color(0xFFFFD166)
    val accentWarm = Color(0xFFFF7A1A)
    val ring = Color(0xFF7A5200)
    val highlight = Color(0xFF4FC3F7)
    val alert = Color(0xFFE5484D)
    /**
     * These fields hold the packed Color.value bits as Long for Java callers. OnAccent turns the
     * bits back with toULong, which gives the same colour.
     */
    @JvmField val primary: Long = accent.value.toLong()
    @JvmField val onPrimary: Long = Color(0xFF111111).value.toLong()
    val onSurface = text
    val onSurfaceMuted = muted
    @JvmField val inkPrimary: Long = text.value.toLong()
    @JvmField val inkSecondary: Long = labelText.value.toLong()
    @JvmField val inkMuted: Long = muted.value.toLong()
    /**
     * The status names reuse existing colours; WARN is accent, so warnings share the amber accent.
     */
    val SECTION = labelText
    val GOOD = Color(0xFF3DD68C)
    val WARN = accent
    val BAD = alert
    val INFO = highlight
    val DIM = inactiveContent
    val MUTED = muted
}

/** Font families of the app; the machine's sans-serif stands for the app's own typeface. */
object AppFonts {
    /**
     * Every name in this object is the same SansSerif family.
     */
    @JvmField val primary: FontFamily = FontFamily.SansSerif
    @JvmField val main: FontFamily = FontFamily.SansSerif
    @JvmField val body: FontFamily = FontFamily.SansSerif
    @JvmField val family: FontFamily = FontFamily.SansSerif
    @JvmField val fontFamily: FontFamily = FontFamily.SansSerif
    @JvmField val Title: FontFamily = FontFamily.SansSerif
}

/**
 * The Palette aliases copy the AppColors values once, when the object is first read.
 */
object Palette {
    val Surface = AppColors.cardBackground
    val Accent = AppColors.accent
    val Outline = AppColors.outline
    val TextPrimary = AppColors.text
    val TextMuted = AppColors.muted
    val Disabled = AppColors.inactiveContent
    val activeTint = AppColors.accent
    val inactiveTint = AppColors.muted
}

object ColorOps {
    @JvmField val fontFamily: FontFamily = FontFamily.SansSerif
}

val AccentColor = AppColors.accent
val OutlineColor = AppColors.outline
val Surface = AppColors.cardBackground
val TextPrimary = AppColors.text
val TextMuted = AppColors.muted
val Danger = AppColors.alert
/**
 * Rebuilds a Color from onPrimary's packed bits.
 */
val OnAccent = Color(AppColors.onPrimary.toULong())
val AppFontFamily: FontFamily = FontFamily.SansSerif
/**
 * These are the only names that differ from SansSerif: Serif for the brand and Monospace for the
 * dashboard.
 */
val BrandFontFamily: FontFamily = FontFamily.Serif
val DashboardFontFamily: FontFamily = FontFamily.Monospace
