/*
 * Provides two small building blocks in the app colours: a rounded card with a border and a round
 * icon button.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColors

/** A card of the app's surface colour with a thin border around [content]. */
@Composable
fun Panel(modifier: Modifier, contentPadding: Dp, content: @Composable () -> Unit) {
    // One shape serves the clip and the border, so the fill and the outline follow the same
    // rounded corners.
    val shape = RoundedCornerShape(14.dp)
    // Padding comes last, so contentPadding sits inside the border rather than outside it.
    // Clipping before the background keeps the fill within the corners.
    Box(modifier.clip(shape).background(AppColors.Surface).border(1.dp, AppColors.Border, shape).padding(contentPadding)) {
        content()
    }
}

/** A round button with an icon that names its action. */
@Composable
fun IconActionButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    // Size is set before clip and background, so the circular surface covers the whole 48 dp touch
    // target.
    IconButton(onClick = onClick, modifier = Modifier.size(48.dp).clip(CircleShape).background(AppColors.Surface)) {
        Icon(icon, contentDescription = contentDescription, tint = AppColors.TextPrimary)
    }
}
