package app.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's palette (app.theme) under the names of the home background and welcome screen. */
object AppColors {
    val Background = app.theme.AppColors.background
    val SmokeTint = Color(0xFF9FB4CC)
    val Subtle = app.theme.AppColors.muted
    val Headline = app.theme.AppColors.text
}

object AppFonts {
    @JvmField val Display: FontFamily = app.theme.AppFonts.primary
}

/** The look picked in the theme chooser (InputListener's kind 1) is the appearance's ThemeLook. */
typealias Look = app.appearance.ThemeLook
