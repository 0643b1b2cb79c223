package app.configurator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Labels of the configurator's save and close buttons (DialogButtonContent kinds 0 and 1). */
object ConfiguratorButtonContents {
    val saveButtonContent: @Composable RowScope.() -> Unit = DialogButtonContent(0)

    val closeButtonContent: @Composable RowScope.() -> Unit = DialogButtonContent(1)
}
