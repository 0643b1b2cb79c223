package app.mibetor.ui.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's dark palette (app.theme) under the names of the battery and check-up panels. */
object AppColors {
    val badColor = app.theme.AppColors.BAD
    val detailColor = app.theme.AppColors.muted
    val goodColor = app.theme.AppColors.GOOD
    val infoColor = app.theme.AppColors.INFO
    val labelColor = app.theme.AppColors.labelText
    val sectionColor = app.theme.AppColors.SECTION
    val warnColor = app.theme.AppColors.WARN
}

object AppFonts {
    val family: FontFamily = app.theme.AppFonts.body
}
