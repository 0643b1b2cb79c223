package app.scaling

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.ScaleUtils

/** [content] drawn [scale] times its size, as [ScaleUtils.ScaledContent] draws it (LauncherContent's scaled layout). */
@Composable
fun ScaledBox(scale: Float, content: @Composable () -> Unit) {
    ScaleUtils.ScaledContent(scale, content as ComposableLambda)
}
