package app.mibetor.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// The scan screen's colours under the names its compiled-form panels read (the app's dark palette).

val AccentGreen: Color = app.theme.AppColors.GOOD
val BackgroundColor: Color = app.theme.AppColors.background
val BorderColor: Color = app.theme.AppColors.outline
val DangerRed: Color = app.theme.AppColors.alert
val SurfaceColor: Color = app.theme.AppColors.cardBackground
val TextPrimary: Color = app.theme.AppColors.text
val TextSecondary: Color = app.theme.AppColors.labelText
val AppFontFamily: FontFamily = app.theme.AppFonts.main
