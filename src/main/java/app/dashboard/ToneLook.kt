package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Accent color, text color and icon that together style a card.
 */
data class ToneLook(
    val accent: Color,
    val text: Color,
    val icon: ImageVector,
)
