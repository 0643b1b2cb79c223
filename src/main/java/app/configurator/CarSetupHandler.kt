/*
 * Works as a two-argument callback for a GarageCar and a CarSetup: it launches loadGarageSettings
 * in the view model's scope, starts CarPhotoPreloader in the given scope, then calls onDismiss
 * without waiting for either coroutine.
 */
package app.configurator

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.car.GarageCar
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class CarSetupHandler(
    private val viewModel: GarageViewModel,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val context: Context,
) : Function2<GarageCar, CarSetup, Unit> {
    override fun invoke(selectedCar: GarageCar, setup: CarSetup) {
        viewModel.viewModelScope.launch {
            loadGarageSettings(viewModel, selectedCar, setup)
        }
        // With UNDISPATCHED the preloader starts at once on the caller's thread and runs until its
        // switch to Dispatchers.IO.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            CarPhotoPreloader(context)
        }
        onDismiss()
    }
}
