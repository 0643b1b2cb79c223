/*
 * Fills bitmapState with the result of CabinCompose, run on the Default dispatcher, when metadata
 * is present and both a GlassBox render and loaded cabin layers exist; otherwise it writes null.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import app.car.GlassBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarRenderLoader(
    private val hasMeta: Boolean,
    private val render: GlassBox?,
    private val seed: Long,
    private val carId: String,
    private val cabinState: MutableState<CarCabinLayers?>,
    private val bitmapState: MutableState<ImageBitmap?>
) {
    suspend fun run() {
        // Layers are read once, so the whole run uses one snapshot.
        val localLayers = cabinState.value
        val bitmap = if (hasMeta) {
            val localRender = render
            if (localRender != null && localLayers != null) {
                withContext(Dispatchers.Default) {
                    CabinCompose(localLayers, localRender, seed, carId)
                }
            } else null
        } else null
        bitmapState.value = bitmap
    }
}
