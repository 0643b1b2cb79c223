/*
 * Returns a composable RowScope lambda, so the caller can pass it straight in as button content;
 * kind is fixed when the lambda is created.
 */
package app.configurator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.compose2.AppColors
import app.ui.compose2.AppFonts

// Content of the dialog's buttons: 0 = "use this car" button, otherwise the close button
fun DialogButtonContent(kind: Int): @Composable RowScope.() -> Unit = {
    when (kind) {
        // The confirm label is 14 sp SemiBold in the default color, while the close label keeps
        // the default size and uses AppColors.dialogButtonText.
        0 -> Text(text = "Usar este carro", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily)
        else -> Text(text = "Fechar", color = AppColors.dialogButtonText, fontFamily = AppFonts.fontFamily)
    }
}
