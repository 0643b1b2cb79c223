package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's palette (app.theme) under the names PanelContent (app/mibetor/ui) reads. */
object AppColors {
    val accent = app.theme.AppColors.accent
    val accentSoft = app.theme.AppColors.ring
    val onAccent = Color(app.theme.AppColors.onPrimary.toULong())
    val textPrimary = app.theme.AppColors.text
    val textSecondary = app.theme.AppColors.labelText
    val textMuted = app.theme.AppColors.muted
    val error = app.theme.AppColors.alert
}

/** The app's body font (app.theme) under the name PanelContent reads. */
object AppFonts {
    @JvmField val main: FontFamily = app.theme.AppFonts.main
}
