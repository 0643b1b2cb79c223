package app.ui.compose2

import androidx.compose.ui.text.font.FontFamily

/** The app's dark palette (app.theme) under the names the trip and setup screens read. */
object AppColors {
    val accent = app.theme.AppColors.accent
    val border = app.theme.AppColors.outline
    val danger = app.theme.AppColors.alert
    val faint = app.theme.AppColors.inactiveContent
    val muted = app.theme.AppColors.muted
    val panel = app.theme.AppColors.cardBackground
    val running = app.theme.AppColors.GOOD
    val surface = app.theme.AppColors.surfaceHigh
    val text = app.theme.AppColors.text
    /** A text button's label (the dialogs' "Fechar"). */
    val textAction = app.theme.AppColors.accent
    val waiting = app.theme.AppColors.highlight
    val warning = app.theme.AppColors.WARN

    /** The label of a dialog's close button (the configurator's "Fechar"). */
    val dialogButtonText = app.theme.AppColors.labelText
}

object AppFonts {
    val label: FontFamily = app.theme.AppFonts.body
    val numeric: FontFamily = FontFamily.Monospace
    val primary: FontFamily = app.theme.AppFonts.body
    val chipFamily: FontFamily = app.theme.AppFonts.body
    val regular: FontFamily = app.theme.AppFonts.body

    /** The family of the configurator dialog's button labels. */
    val fontFamily: FontFamily = app.theme.AppFonts.body
}

/** Colours of the dashboard and its dialogs. */
object DashboardColors {
    val cardBackground = app.theme.AppColors.cardBackground
    val cardBorder = app.theme.AppColors.outline
    val dialogTitle = app.theme.AppColors.accent
    val good = app.theme.AppColors.GOOD
    val info = app.theme.AppColors.INFO
    val textFaint = app.theme.AppColors.inactiveContent
    val textMuted = app.theme.AppColors.muted
    val textPrimary = app.theme.AppColors.text
}

object DashboardFonts {
    val body: FontFamily = app.theme.AppFonts.body
    val display: FontFamily = FontFamily.SansSerif
}
