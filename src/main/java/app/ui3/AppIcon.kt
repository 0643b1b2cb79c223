/*
 * Draws an installed app's icon once it is loaded, fetched asynchronously for the package at the
 * current pixel size; nothing is drawn while the bitmap is null.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext

/** An installed app's icon ([AppIconFetchJob], cached by size), drawn once loaded; [label] describes it. */
@Composable
fun AppIcon(packageName: String?, label: String, modifier: Modifier) {
    val context = LocalContext.current
    // Starts at 48 px; once the image is laid out, onSizeChanged stores its width, and the new key
    // makes produceState fetch again at that size.
    val size = remember { mutableIntStateOf(48) }
    val icon = produceState<ImageBitmap?>(null, packageName, size.intValue) { AppIconFetchJob(size, context, packageName).fetch(this) }
    icon.value?.let { Image(it, label, modifier.onSizeChanged { s -> size.intValue = s.width }) }
}
