package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppIconFetchJob(
    private val sizeSource: MutableIntState,
    private val context: Context,
    private val packageName: String?,
) {
    suspend fun fetch(target: ProduceStateScope<ImageBitmap?>) {
        val pkg = packageName
        // Null or blank names clear the icon without touching the cache.
        if (pkg.isNullOrBlank()) {
            target.value = null
            return
        }
        // The key and the loader both use the size as read now, so these two always match.
        val size = sizeSource.intValue
        val cacheKey = IconCache.cacheKey(size, pkg)
        val cached = IconCache.cache.get(cacheKey)
        if (cached != null) {
            target.value = cached
            return
        }
        // Only successful loads are cached, so a failed package is tried again on the next fetch.
        val loaded = withContext(Dispatchers.IO) {
            AppIconLoader(context, pkg, mutableIntStateOf(size)).load()
        }
        if (loaded != null) {
            IconCache.cache.put(cacheKey, loaded)
        }
        // Keep the current icon when loading fails
        target.value = loaded ?: target.value
    }
}
