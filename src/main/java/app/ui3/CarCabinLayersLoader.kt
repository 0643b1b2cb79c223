package app.ui3

import android.content.Context
import android.util.Log

/**
 * Loads the interior and seat layers of a car's cabin. A missing seat layer is
 * survived: the interior is drawn without seat colour rather than not drawn at all.
 */
class CarCabinLayersLoader(
    private val context: Context,
    private val carId: String,
) {
    suspend fun load(): CarCabinLayers? {
        val base = "cars3d/$carId"
        // If the interior fails to load, the whole cabin is null. A seats failure below only
        // leaves seats null.
        val interior = runCatching {
            AssetImageLoader.loadAssetBitmap(context, "$base/interior.webp")
        }.onFailure { Log.w("CarCabin", "No interior layer for $carId, windows stay dark", it) }
            .getOrNull() ?: return null

        val seats = runCatching {
            AssetImageLoader.loadAssetBitmap(context, "$base/seats.webp")
        }.onFailure { Log.w("CarCabin", "No seats layer for $carId, interior drawn without seat colour", it) }
            .getOrNull()

        return CarCabinLayers(interior = interior, seats = seats)
    }
}
