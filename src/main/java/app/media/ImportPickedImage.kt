package app.media

import android.content.Context
import android.net.Uri
import app.ui3.LinkTone
import app.ui3.SaveBitmapFromUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A picked wallpaper image (StateUpdateLambda 6): copied into the app's images off the main thread,
 * then its path (null when it can't be read) goes to [onImported].
 */
suspend fun importPickedImage(context: Context, uri: Uri, onImported: (Any?) -> Unit) {
    val path = withContext(Dispatchers.IO) { SaveBitmapFromUri(context, LinkTone.WALLPAPER, uri) }
    onImported(path)
}
