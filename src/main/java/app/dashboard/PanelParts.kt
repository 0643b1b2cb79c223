package app.dashboard

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/** The panels' rounded outline. */
val PanelShape = RoundedCornerShape(18.dp)

/** The panels' border width. */
val DefaultSpacing = 1.dp

/** A panel's title: bold, [fontSize] sp; [muted] draws it in the muted colour. */
@Composable
fun SectionHeader(title: String, muted: Boolean, fontSize: Float, modifier: Modifier) {
    Text(
        title,
        modifier,
        color = if (muted) AppColors.muted else AppColors.text,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
    )
}
