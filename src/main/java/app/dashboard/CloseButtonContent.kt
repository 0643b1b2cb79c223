/*
 * Row content for a close button: a single text label in the app's action color and primary font,
 * shared as a reusable lambda.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import app.ui.compose2.AppColors
import app.ui.compose2.AppFonts

val CloseButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Fechar",
        color = AppColors.textAction,
        fontFamily = AppFonts.primary
    )
}
