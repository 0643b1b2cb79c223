package app.designsystem

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// The dark palette and body font (app.theme) under the design-system names the instrument picker reads.
val OnSurface: Color = app.theme.AppColors.text
val AppFontFamily: FontFamily = app.theme.AppFonts.body
