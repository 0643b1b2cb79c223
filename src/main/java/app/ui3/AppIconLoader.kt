/*
 * Loads a package's application icon and rasterizes it at the size held in sizeSource when load
 * runs. Any failure, such as an unknown package, yields null instead of throwing.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

internal class AppIconLoader(
    private val context: Context,
    private val packageName: String,
    private val sizeSource: MutableIntState,
) {
    fun load(): ImageBitmap? =
        runCatching {
            val drawable = context.packageManager.getApplicationIcon(packageName)
            drawableToBitmap(drawable, sizeSource.intValue).asImageBitmap()
        }.getOrNull()
}
