/*
 * Holds one diagnostic read: MIL state, readiness monitors, since-cleared counters, stored,
 * pending and permanent faults, freeze frame, VIN and odometer.
 */
package app.car

/**
 * Only monitors, sinceCleared and readAtMillis are non-null; every other field may be null.
 */
data class CarCheckup(
    val milOn: Boolean?,
    val monitors: List<ReadinessMonitor>,
    val sinceCleared: SinceCleared,
    val distanceWithMilKm: Int?,
    val minutesWithMil: Int?,
    val storedCount: Int?,
    val stored: List<VehicleFault>?,
    val pending: List<VehicleFault>?,
    val permanent: List<VehicleFault>?,
    val freezeFrame: FreezeFrame?,
    val vin: String?,
    val vinInfo: VinInfo?,
    val obdStandard: String?,
    val odometerKm: Int?,
    val readAtMillis: Long,
)
