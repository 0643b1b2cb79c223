package app.configurator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Labels of the configurator's save and close buttons. */
object ConfiguratorButtonContents {
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Usar este carro", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }

    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Fechar")
    }
}
