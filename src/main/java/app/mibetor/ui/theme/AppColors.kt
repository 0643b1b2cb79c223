/*
 * Each value is read from app.theme when first used, so palette changes there reach these panels;
 * several names here share one source colour.
 */
package app.mibetor.ui.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's dark palette (app.theme) under the names of the battery, check-up and score panels. */
object AppColors {
    val badColor = app.theme.AppColors.BAD
    val detailColor = app.theme.AppColors.muted
    val goodColor = app.theme.AppColors.GOOD
    val infoColor = app.theme.AppColors.INFO
    val labelColor = app.theme.AppColors.labelText
    val sectionColor = app.theme.AppColors.SECTION
    val warnColor = app.theme.AppColors.WARN
    /**
     * good, fair and poor repeat goodColor, warnColor and badColor, so the score scale matches the
     * status colours.
     */
    val good = app.theme.AppColors.GOOD
    val fair = app.theme.AppColors.WARN
    val poor = app.theme.AppColors.BAD
    val neutral = app.theme.AppColors.neutral
    val textPrimary = app.theme.AppColors.text
    val textSecondary = app.theme.AppColors.labelText
}

object AppFonts {
    val family: FontFamily = app.theme.AppFonts.body
    val body: FontFamily = app.theme.AppFonts.body
    /**
     * Unlike family and body, display does not follow app.theme; it is the platform sans-serif.
     */
    val display: FontFamily = FontFamily.SansSerif
}
