package app.tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** Colours of the tutorial screens: dark background, light text, cyan accent, amber warnings. */
object AppColors {
    val bg = Color(0xFF0B0F14)
    val card = Color(0xFF151B23)
    val chip = Color(0xFF232B36)
    val border = Color(0xFF2C3643)
    val text = Color(0xFFF2F5F8)
    val textMuted = Color(0xFF9AA6B2)
    val accent = Color(0xFF22C7E8)
    val warning = Color(0xFFFFB020)
}

object AppFonts {
    val body: FontFamily = FontFamily.SansSerif
    val title: FontFamily = FontFamily.SansSerif
}

/** A round icon button whose icon names its action. */
@Composable
fun AppIconButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(44.dp).clip(CircleShape).background(AppColors.chip)) {
        Icon(icon, contentDescription = contentDescription, tint = AppColors.text)
    }
}
