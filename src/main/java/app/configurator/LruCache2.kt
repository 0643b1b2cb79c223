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

    private companion object
}
