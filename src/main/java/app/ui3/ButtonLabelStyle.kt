package app.ui3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

/** The label under a styled icon button (StyledIconButton): small, semibold, slightly spaced. */
val ButtonLabelStyle = TextStyle(fontSize = DefaultTextSize, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary, letterSpacing = 0.5.sp)
