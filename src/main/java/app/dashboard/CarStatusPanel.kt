/*
 * Car status entry points: showCarStatus fills the space with a BoxWithConstraints and hands its
 * scope to CarStatusBoxContent.Content, and showStatusText draws a bold italic line in a fixed
 * colour, sized by a StatusTextStyle.
 */
package app.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.launcher.ui.LauncherUiState
import app.theme.DashboardFontFamily

object CarStatusPanel {

    const val DEFAULT_SPACING  = 12f
    val ratio = Color(0xFFF2F6FB)

    /**
     * Stato auto sintetico dentro BoxWithConstraints.
     */
    @Composable
    fun showCarStatus(
        state: LauncherUiState,
        minWidth: CarTheme?,
        preferredHeight: Color,
        onTapCar: () -> Unit,
        onOpenMibeTor: () -> Unit,
        onOpenPro: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            // The constructor takes pro, free and scan actions in that order, so onTapCar becomes
            // the pro action, onOpenPro the free action and onOpenMibeTor the scan action.
            CarStatusBoxContent(minWidth, state, preferredHeight, onTapCar, onOpenPro, onOpenMibeTor).Content(this)
        }
    }

    @Composable
    fun showStatusText(text: String, color: StatusTextStyle, modifier: Modifier) {
        // Line height is 1.15 times the font size, so a 20sp style gets 23sp lines; text past
        // maxLines ends in an ellipsis.
        Text(
            text,
            modifier = modifier,
            color = ratio,
            fontSize = color.fontSize.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold,
            fontFamily = DashboardFontFamily,
            letterSpacing = 0.4.sp,
            lineHeight = (color.fontSize * 1.15f).sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = color.maxLines,
        )
    }
}
