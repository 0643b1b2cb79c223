/*
 * Caches the ghost car after its first successful load and runs the loader on the IO dispatcher. A
 * failure returns null and is not cached, so a later call tries again.
 */
package app.dashboard

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GhostCarRepository {

    /** In-memory cache of the loaded ghost car. */
    @Volatile
    private var cachedGhostCar: GhostCarData? = null

    suspend fun loadGhostCar(context: Context): GhostCarData? {
        cachedGhostCar?.let { return it }

        val result = withContext(Dispatchers.IO) {
            GhostCarLoader.load(
                context = context
            )
        }.getOrNull()

        if (result != null) {
            cachedGhostCar = result
        }

        return result
    }
}
