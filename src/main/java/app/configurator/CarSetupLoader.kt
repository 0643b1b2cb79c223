/*
 * Loads the car's image through CarImageLoader into photoState only while the state is null, so
 * this call never replaces a bitmap that is already held.
 */
package app.configurator

import android.content.Context
import androidx.compose.runtime.MutableState
import app.car.GarageCar
import app.graphics.AppBitmap

suspend fun CarSetupLoader(context: Context, car: GarageCar, photoState: MutableState<AppBitmap?>) {
    if (photoState.value == null) {
        photoState.value = CarImageLoader.loadCarImage(context, car)
    }
}
