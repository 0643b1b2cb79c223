package app.ui3

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.car.GlassBox
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The interior and seat layers of a car's cabin, seen through the windows of its render. */
class CarCabinLayers(val interior: ImageBitmap, val seats: ImageBitmap?)

/** Decodes the bundled car layers (assets/cars3d/<car>/…). */
object AssetImageLoader {
    /** Throws when the asset is missing or is no image, so callers can tell the layer is absent. */
    fun loadAssetBitmap(context: Context, path: String): ImageBitmap =
        context.assets.open(path).use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
            ?: throw IOException("Not an image: $path")
}

fun loadAssetBitmap(context: Context, path: String): ImageBitmap = AssetImageLoader.loadAssetBitmap(context, path)

/** The cabin drawn for the car's glass box, or null (windows stay dark); runs CabinComposeContinuation. */
@Suppress("UNCHECKED_CAST")
suspend fun CabinCompose(layers: CarCabinLayers, panel: GlassBox, tint: Long, carId: String): ImageBitmap? =
    coroutineScope(CabinComposeContinuation(layers, panel, tint, carId, null) as suspend CoroutineScope.() -> ImageBitmap?)
