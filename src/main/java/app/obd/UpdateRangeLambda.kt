package app.obd

/** Passes the two captured values to the tracker's store. */
class UpdateRangeLambda(private val tracker: FuelTracker, private val litres: Float?, private val fuelType: Float?) {
    suspend operator fun invoke() {
        // Either value may be null; both are passed on as captured.
        tracker.app.saveSize(litres, fuelType)
    }
}
