package vehicle

import app.car.VehicleState
import kotlinx.coroutines.flow.MutableStateFlow

/** The head unit's state (Bluetooth, Wi-Fi, GPS, battery) as the home screen reads it. */
class VehicleStateStore(val state: MutableStateFlow<VehicleState> = MutableStateFlow(VehicleState()))

class ObserveVehicle(val repository: VehicleStateStore)
