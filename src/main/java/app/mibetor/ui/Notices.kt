package app.mibetor.ui

import app.car.ConnectionProgress
import app.vehicle.BatteryState
import app.vehicle.EcoScore
import app.vehicle.FuelLedger
import app.vehicle.OverheatWatch
import app.vehicle.SpeedCalibrationState

/**
 * Groups the notice states in one value; instances with equal fields compare equal.
 */
internal data class Notices(
    val banner: String?,
    val pairing: ConnectionProgress,
    val checkup: Tagged,
    val fuelLedger: FuelLedger,
    val battery: BatteryState,
    val overheat: OverheatWatch,
    val speedCalibration: SpeedCalibrationState,
    val ecoScore: EcoScore,
)
