/*
 * Loads an image from a path into a Compose state off the main thread; a null or blank path, or a
 * null load result, leaves the state null.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadBitmapInto(path: String?, context: Context, target: MutableState<ImageBitmap?>) {
  val clean = path?.takeIf(String::isNotBlank)
  if (clean == null) {
    target.value = null
    return
  }
  val loaded = withContext(Dispatchers.IO) { loadImageBitmap(context, clean) }
  target.value = loaded?.asImageBitmap()
}
