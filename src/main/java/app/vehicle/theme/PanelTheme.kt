package app.vehicle.theme

import androidx.compose.ui.text.font.FontFamily

/** The licence panel's colours, from the app's palette. */
object AppColors {
    val accent = app.theme.AppColors.accent
    val textSecondary = app.theme.AppColors.muted
    val success = app.theme.AppColors.GOOD
}

/** The licence panel's font. */
object AppFonts {
    val primary: FontFamily = app.theme.AppFonts.body
}
