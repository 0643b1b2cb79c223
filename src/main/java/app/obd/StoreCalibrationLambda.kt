package app.obd

/** Passes the captured id to the tracker's store. */
class StoreCalibrationLambda(private val tracker: FuelTracker, private val id: String) {
    /**
     * Forwards the captured id to saveName; store exceptions reach the caller.
     */
    suspend operator fun invoke() = tracker.app.saveName(id)
}
