/*
 * Maps the tutorial screens' colour and font names onto app.theme and provides their round icon
 * button.
 */
package app.tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** Colours of the tutorial screens, from the app's palette. */
object AppColors {
    val bg = app.theme.AppColors.background
    val card = app.theme.AppColors.cardBackground
    val chip = app.theme.AppColors.surfaceHigh
    val border = app.theme.AppColors.outline
    val text = app.theme.AppColors.text
    val textMuted = app.theme.AppColors.muted
    val accent = app.theme.AppColors.accent
    /**
     * WARN is the accent colour in app.theme, so warning text and the accent look the same.
     */
    val warning = app.theme.AppColors.WARN
}

/**
 * Both names resolve to SansSerif, because app.theme sets body and Title to that family.
 */
object AppFonts {
    val body: FontFamily = app.theme.AppFonts.body
    val title: FontFamily = app.theme.AppFonts.Title
}

/** A round icon button whose icon names its action. */
@Composable
fun AppIconButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    // clip comes before background, so the chip fill is painted inside the 44 dp circle; the other
    // order would paint a square.
    IconButton(onClick = onClick, modifier = Modifier.size(44.dp).clip(CircleShape).background(AppColors.chip)) {
        // The tint uses the palette's text colour, so the icon stays readable on the chip fill.
        Icon(icon, contentDescription = contentDescription, tint = AppColors.text)
    }
}
