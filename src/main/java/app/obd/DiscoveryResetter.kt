package app.obd

import app.vehicle.GpsStatus
import kotlinx.coroutines.flow.update

internal class DiscoveryResetter(private val owner: VehicleDataSync) {

    /**
     * Stops the speed calibration's GPS listener, sets its status back to [GpsStatus.IDLE] and
     * saves the pair that was still pending, if any.
     */
    suspend operator fun invoke() {
        val calibration = owner.speedCalibration
        calibration.gpsListener.stop()
        calibration.running = false
        calibration.pendingSample = null
        // The pending pair is taken and cleared under the lock, so no other holder of the lock
        // sees it half reset.
        val pending = synchronized(calibration.lock) {
            val pair = calibration.takePendingPair()
            calibration.pendingPair = null
            pair
        }
        calibration.state.update { it.copy(status = GpsStatus.IDLE) }
        // Saving runs after the lock is released, and only if a pair was pending.
        if (pending != null) {
            calibration.savePair(pending)
        }
    }

}
