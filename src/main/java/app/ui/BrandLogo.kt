/*
 * Draws the word mark as a single styled text. The glow value only sets the alpha of a white
 * shadow with a fixed blur of 12.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.TextPrimary

/** The launcher's word mark "VRUM"; [glow] (0..1) adds a soft light behind the letters. */
@Composable
fun BrandLogo(modifier: Modifier, glow: Float) {
    // No shadow is drawn when glow is 0 or below. Otherwise the alpha is clamped to 0..1, so glow
    // 0.4 gives white at 40% and glow 1.5 gives full white.
    Text(
        "VRUM",
        modifier,
        style = TextStyle(
            color = TextPrimary,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Italic,
            letterSpacing = 3.sp,
            shadow = if (glow > 0f) Shadow(Color.White.copy(alpha = glow.coerceIn(0f, 1f)), blurRadius = 12f) else null,
        ),
    )
}
