package app.configurator

import app.car.DrivingSettings
import app.car.GarageCar
import br.app.vrum.launcher.presentation.garage.GarageViewModel

/** Saves the configurator's choice: [car] becomes the home car, dressed as [setup]. */
suspend fun GarageLoadCoroutine(viewModel: GarageViewModel, car: GarageCar, setup: CarSetup) {
    viewModel.updateSettings { current -> current.withCarSetup(car, setup) }
}

/**
 * The settings with [car] selected and [setup] applied. The rim is clamped to 14..20 inches and the
 * scale to 0.6..1.6, a NaN scale giving 1; choosing a car leaves the custom photo.
 */
fun DrivingSettings.withCarSetup(car: GarageCar, setup: CarSetup): DrivingSettings = copy(
    selectedCarId = car.id,
    customCarPhotoUri = null,
    carPaintColorArgb = setup.paintArgb,
    wheelStyle = setup.wheelStyle,
    wheelColorArgb = setup.wheelColorArgb,
    wheelSizeInch = setup.wheelInch.coerceIn(14, 20),
    carScale = if (setup.scale.isNaN()) 1f else setup.scale.coerceIn(0.6f, 1.6f),
    windowTint = setup.windowTint,
    seatColorArgb = setup.seatColorArgb,
)
