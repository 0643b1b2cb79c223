/*
 * Fills a Compose state with cabin layers loaded on the IO dispatcher, or with null when loading
 * is off or no interior layer is found.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarCabinStateLoader(
    private val loadLayers: Boolean,
    private val context: Context,
    private val carId: String,
    private val targetState: MutableState<CarCabinLayers?>,
) {
    suspend fun run() {
        val loaded: CarCabinLayers? = if (!loadLayers) {
            null
        } else {
            withContext(Dispatchers.IO) { CarCabinLayersLoader(context, carId).load() }
        }
        // The previous value stays until this single write replaces it.
        targetState.value = loaded
    }
}
