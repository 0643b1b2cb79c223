/*
 * Bundles the launcher's pending banner, pairing progress, checkup tag and vehicle watch states
 * into one value. It re-exposes them under other property names, and derives two flags from the
 * pairing type and the checkup tag.
 */
package app.mibetor.ui

import app.car.ConnectionProgress
import app.car.Pairing
import app.vehicle.BatteryState
import app.vehicle.EcoScore
import app.vehicle.FuelLedger
import app.vehicle.OverheatWatch
import app.vehicle.SpeedCalibrationState

internal data class Notices(
    val banner: String?,
    val pairing: ConnectionProgress,
    val checkup: Tagged,
    val fuelLedger: FuelLedger,
    val battery: BatteryState,
    val overheat: OverheatWatch,
    val speedCalibration: SpeedCalibrationState,
    val ecoScore: EcoScore,
) {
    // The notices under the names the screen state builder reads them by.
    val notice: String? get() = banner
    /** A PIN pairing is under way. */
    val pairingRequired: Boolean get() = pairing is Pairing
    /**
     * True only when the tag equals CheckupLoading, so any other tag reads as not running.
     */
    val checkupRunning: Boolean get() = checkup == CheckupLoading
    val batteryState: BatteryState get() = battery
    val overheatState: OverheatWatch get() = overheat
    val speedCalibrationState: SpeedCalibrationState get() = speedCalibration
}
