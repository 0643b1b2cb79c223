/*
 * A shared icon cache keyed by package and size, for example "com.example@48".
 */
package app.ui3

import androidx.compose.ui.graphics.ImageBitmap

internal object IconCache {
    val cache = LruCache2<String, ImageBitmap>(24 shl 10)

    fun cacheKey(size: Int, packageName: String): String = "$packageName@$size"
}
