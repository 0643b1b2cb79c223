package app.ui3

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

// Entries are sized in kilobytes, at four bytes per pixel.
class BitmapLruCache(maxSize: Int) : LruCache<String, ImageBitmap>(maxSize) {
    override fun sizeOf(key: String, value: ImageBitmap): Int {
        val bitmap = value.asAndroidBitmap()
        // For example, 512 × 512 pixels gives 1,048,576 bytes, which is 1024 KB. Bitmaps under 1
        // KB count as 1, so every entry uses capacity.
        return (bitmap.width * bitmap.height * 4 / 1024).coerceAtLeast(1)
    }
}
