/*
 * Loads a car's image through one cache shared by all calls. It first tries a CarImageSource for
 * the car. If that returns null, it falls back to a webp file in the app's files directory, keyed
 * by the car id.
 */
package app.configurator

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import app.ui3.FileImageSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.SessionStateMapper
import model.Car
import source.CarImageSource

object CarImageLoader {
    @JvmField
    internal val imageCache = LruCache2(SessionStateMapper(16))

    suspend fun loadCarImage(context: Context, car: Car): ImageBitmap? {
        val cached = imageCache.getOrLoad(car.carId, CarImageSource(context, 18, car))
        if (cached != null) return cached

        // The fallback path is garagem/mini/<carId>.webp under filesDir, and it reuses carId as
        // the cache key.
        val file = File(context.filesDir, "garagem/mini/${car.carId}.webp")
        // "".isBlank() is always true, so this block is skipped.
        if (!file.exists() && !"".isBlank()) {
            withContext(Dispatchers.IO) {
                file.parentFile?.mkdirs()
            }
        }
        return imageCache.getOrLoad(car.carId, FileImageSource(file, 1))
    }
}
