package app.mibetor.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's dark palette (app.theme) under the names of the link-quality and gear cards. */
object AppColors {
    val accent = app.theme.AppColors.accent
    val bad = app.theme.AppColors.BAD
    val card = app.theme.AppColors.cardBackground
    val good = app.theme.AppColors.GOOD
    val muted = app.theme.AppColors.muted
    val outline = app.theme.AppColors.outline
    val text = app.theme.AppColors.text
    val warn = app.theme.AppColors.WARN
}

object AppFonts {
    val display: FontFamily = FontFamily.SansSerif
    val text: FontFamily = app.theme.AppFonts.body
}
