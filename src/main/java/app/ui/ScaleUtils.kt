package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** Scaling of composed content. */
object ScaleUtils {
    /** [content] drawn [scale] times its size: dp and sp grow with the density. */
    @Composable
    @JvmStatic
    fun ScaledContent(scale: Float, content: Function2<Composer, Int, Any?>) {
        val density = LocalDensity.current
        CompositionLocalProvider(LocalDensity provides Density(density.density * scale, density.fontScale)) { content.invoke(currentComposer, 0) }
    }
}
