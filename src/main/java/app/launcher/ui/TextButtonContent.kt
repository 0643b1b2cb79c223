/*
 * Lays out a button's content in a row, with every part drawn in the one tint. When showIcon is
 * true, the text has a 14.dp icon and a 4.dp gap before it and a 6.dp gap and a trailing indicator
 * after it. When showIcon is false, only the text is drawn.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import app.work.VolumeIcons

/**
 * Content of a text button: the label, optionally framed by a leading icon and a trailing indicator.
 */
class TextButtonContent(
    val showIcon: Boolean,
    val tint: Color,
    val text: String,
) {
    /**
     * As an extension on RowScope it can only be called from inside a Row's content, so its pieces
     * are placed side by side in call order.
     */
    @Composable
    operator fun RowScope.invoke() {
        if (showIcon) {
            Icon(
                imageVector = VolumeIcons.volume(),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = tint,
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = text,
            color = tint,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
        )
        // Checks the same flag as the leading icon, so both sides appear together or neither does.
        if (showIcon) {
            Spacer(Modifier.width(6.dp))
            TrailingIndicator(tint)
        }
    }
}
