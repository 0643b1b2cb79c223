/*
 * Loads a garage car's image on the IO dispatcher and stores it in a Compose state. The state is
 * set to null when there is no car, in demo mode, or when the image is already loaded.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import app.car.GarageCar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarImageLoadTask(
    private val car: GarageCar?,
    private val demoMode: Boolean,
    private val loaded: Boolean,
    private val appContext: Context,
    private val maskColor: Long?,
    private val pendingState: MutableState<ImageBitmap?>,
) {
    suspend fun run() {
        // A null from CarImageLoader.load, such as a missing file, is also written to the state.
        pendingState.value = car
            ?.takeIf { !demoMode && !loaded }
            ?.let { garageCar ->
                withContext(Dispatchers.IO) {
                    CarImageLoader(
                        appContext = appContext,
                        car = garageCar,
                        maskColor = maskColor,
                    ).load()
                }
            }
    }
}
