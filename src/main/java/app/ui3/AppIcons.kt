package app.ui3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.core.graphics.drawable.toBitmap

/** An app icon drawn at [size]×[size] pixels. */
internal fun drawableToBitmap(drawable: Drawable, size: Int): Bitmap = drawable.toBitmap(size, size)

/** A least-recently-used cache whose [maxSize] counts kilobytes of bitmap data. */
internal class LruCache2<K : Any, V : Any>(maxSize: Int) : androidx.collection.LruCache<K, V>(maxSize) {
    override fun sizeOf(key: K, value: V): Int =
        if (value is ImageBitmap) maxOf(1, value.width * value.height * 4 / 1024) else 1
}
