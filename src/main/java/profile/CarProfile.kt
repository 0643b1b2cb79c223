package profile

import app.car.DrivingSettings

/** The settings with [carId] as the selected car (the saved one when blank). */
fun applyCarProfile(settings: DrivingSettings, carId: String?): DrivingSettings =
    if (carId.isNullOrBlank() || carId == settings.selectedCarId) settings else settings.copy(selectedCarId = carId)
