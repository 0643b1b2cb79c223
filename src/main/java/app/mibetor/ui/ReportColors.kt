/*
 * Names the check-up report's colours and font after app.theme's palette, so the report code uses
 * one short set of names. Each value is read once, when Colors first initialises.
 */
package app.mibetor.ui

import androidx.compose.ui.text.font.FontFamily

/** Colours of the check-up report (app.theme's palette). */
object Colors {
    val Ok = app.theme.AppColors.GOOD
    val Warn = app.theme.AppColors.WARN
    val Error = app.theme.AppColors.BAD
    val Accent = app.theme.AppColors.accent
    val Text = app.theme.AppColors.text
    val Muted = app.theme.AppColors.muted
    val Dim = app.theme.AppColors.inactiveContent
    val Card = app.theme.AppColors.cardBackground
    val Border = app.theme.AppColors.outline
    /**
     * Builds a Compose Color from onPrimary's value, taken as its packed unsigned 64-bit form.
     */
    val OnAccent = androidx.compose.ui.graphics.Color(app.theme.AppColors.onPrimary.toULong())
}

/** Font of the check-up report. */
val AppFont: FontFamily = app.theme.AppFonts.body
