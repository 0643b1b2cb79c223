package app.obd

/** Passes the captured id to the tracker's store. */
class LoadCalibrationLambda(private val tracker: FuelTracker, private val id: String) {
    /**
     * Forwards the captured id unchanged to saveName.
     */
    suspend operator fun invoke() = tracker.app.saveName(id)
}
