package app.configurator

/** Returns the cached value for [key]; on a miss, loads it and stores it if it fits. */
internal class CacheGetOrPut(
    private val cache: LruCache2,
    private val key: String,
    private val loader: () -> Any?,
) {
    fun run(): Any? {
        // The lookup and the store take the lock separately, so two callers can both miss and both
        // load; the later put replaces the earlier one and subtracts its size.
        var cached = cache.get(key)
        if (cached == null) {
            cached = loader()
            if (cached != null) {
                // Same monitor as the @Synchronized get.
                synchronized(cache) {
                    val size = cache.sizeOf(cached as Any).toInt()
                    // A value larger than maxSize is returned but never stored.
                    if (size <= cache.maxSize) {
                        cache.map.put(key, cached)?.let { previous ->
                            cache.size -= cache.sizeOf(previous).toInt()
                        }
                        cache.size += size
                        // Evict least recently used entries until the total fits again.
                        val iterator = cache.map.entries.iterator()
                        while (cache.size > cache.maxSize && iterator.hasNext()) {
                            val eldest = iterator.next().value
                            cache.size -= cache.sizeOf(eldest).toInt()
                            iterator.remove()
                        }
                    }
                }
            } else {
                cached = null
            }
        }
        return cached
    }
}
