package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** The health strip's tone: all well, a warning, or nothing to tell. */
enum class HealthTone { WARN, NEUTRAL, OK }

/** The strip's accent (border, icon), text colour and icon for a tone. */
data class HealthChipStyle(val accent: Color, val textColor: Color, val icon: ImageVector)
