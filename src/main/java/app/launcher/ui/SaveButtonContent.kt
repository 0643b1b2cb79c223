/*
 * Renders one of two pieces of button content in a single tint, chosen once by the selector given
 * at construction. The same instance is invoked with an argument that only the icon branch reads,
 * as a Dp size.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.format.DistanceFormat
import app.theme.AppFonts

/**
 * Two tinted contents: selector 0 is the "Salvar" button label, any other an icon scaled to the given size.
 */
class SaveButtonContent(
    private val tint: Color,
    private val selector: Int,
) {
    @Composable
    operator fun invoke(arg: Any) {
        when (selector) {
            0 -> Text(
                text = "Salvar",
                color = tint,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primary,
            )
            else -> {
                // The argument must be a Dp here or the cast throws ClassCastException; the icon
                // takes 85% of it, so 24.dp gives a 20.4.dp icon.
                val s = arg as Dp
                Icon(
                    imageVector = DistanceFormat.icon(),
                    contentDescription = null,
                    modifier = Modifier.size(s * 0.85f),
                    tint = tint,
                )
            }
        }
    }
}
