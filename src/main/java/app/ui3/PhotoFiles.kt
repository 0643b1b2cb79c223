package app.ui3

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.InputStream

// The Kotlin source of SaveBitmapFromUri.java and LoadImageBitmap.java, the compiled bodies of these
// two functions; their stream openers are the lambdas compiled as app.obd.ActionInvoker kinds 14 and 13.

/**
 * Copies the gallery photo at [uri] into filesDir/images/<prefix>-<ms>.jpg, turned by its EXIF and
 * with its long side at most 1280 px; its path, or null when it can't be read or written.
 */
fun SaveBitmapFromUri(context: Context, tone: LinkTone, uri: Uri): String? {
    val bitmap = LocalImageStore.decodeScaled { context.contentResolver.openInputStream(uri) } ?: return null
    val dir = File(context.filesDir, "images")
    dir.mkdirs()
    val file = File(dir, tone.prefix + "-" + System.currentTimeMillis() + ".jpg")
    try {
        return LocalImageStore.saveBitmap(bitmap, file)
    } finally {
        bitmap.recycle()
    }
}

/** The stored image behind [filePath] (a content uri, or a file of filesDir/images by its name); null when blank or unreadable. */
@Suppress("UNCHECKED_CAST")
fun loadImageBitmap(context: Context, filePath: String): Bitmap? {
    if (filePath.isBlank()) return null
    if (filePath.startsWith("content://")) {
        return LocalImageStore.decodeScaled { context.contentResolver.openInputStream(Uri.parse(filePath)) }
    }
    val dir = File(context.filesDir, "images")
    dir.mkdirs()
    return LocalImageStore.decodeScaled(FileImageSource(File(dir, File(filePath).name), 0) as () -> InputStream?)
}

/** Deletes the stored copy [filePath] (the compiled body DeleteLocalImage), as PhotoMigration calls it. */
@Suppress("UNCHECKED_CAST")
suspend fun DeleteLocalImage(context: Context, filePath: String): Any? =
    kotlinx.coroutines.coroutineScope(DeleteLocalImage(null, context, filePath) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
