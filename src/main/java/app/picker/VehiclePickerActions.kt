package app.picker

import app.garage.SavedVehicle

/** What a car picker does with the car tapped (ActionInvoker kind 27). */
fun interface VehiclePickerActions {
    fun onSelect(vehicle: SavedVehicle)
}
