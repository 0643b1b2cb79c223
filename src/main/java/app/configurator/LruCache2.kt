package app.configurator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Access-ordered cache bounded by the total size that [sizeOf] reports for its entries. */
internal class LruCache2(val sizeOf: (Any) -> Number) {
    /**
     * 12582912 is 12 × 1024 × 1024, in whatever unit sizeOf returns.
     */
    val maxSize: Int = 12582912
    val lock: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(2)
    /**
     * With access order, get moves a key to the end, so iteration starts at the least recently
     * used entry.
     */
    val map = LinkedHashMap<String, Any>(32, 0.75f, true)
    var size: Int = 0

    @Synchronized
    fun get(key: String): Any? {
        return map[key]
    }

    /** A cache sized by a compiled size lambda (SessionStateMapper kind 16: bytes of a bitmap). */
    constructor(sizeOf: app.media.SessionStateMapper) : this({ sizeOf(it) as Number })

    /** The car picture cached under [key], else [loader]'s, stored when it fits (CacheGetOrPut), on [lock]. */
    suspend fun getOrLoad(key: String, loader: () -> Any?): androidx.compose.ui.graphics.ImageBitmap? =
        kotlinx.coroutines.withContext(lock) { CacheGetOrPut(this@LruCache2, key, loader).run() as androidx.compose.ui.graphics.ImageBitmap? }

    private companion object
}
