/*
 * Loads a bitmap from a path on the IO dispatcher and publishes it, together with an error flag,
 * into two Compose states.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadBrandBitmap(private val bitmapState: MutableState<ImageBitmap?>, private val errorState: MutableState<Boolean>, private val context: Context, private val path: String?) {
        suspend operator fun invoke() {
            // A null or blank path leaves both states unchanged.
            if (path.isNullOrBlank()) return

            val bmp = withContext(Dispatchers.IO) { loadImageBitmap(context, path) }

            bitmapState.value = bmp?.asImageBitmap()

            // True only when the load returned null.
            errorState.value = bmp == null
        }

}
