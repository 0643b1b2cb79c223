package app.vehicle

import app.car.Coasting
import app.car.ShiftHint

/**
 * One reading for eco scoring; fuelCut and shiftHint may be absent.
 */
data class EcoSample(
    val speedKmh: Int,
    val rpm: Int,
    val fuelCut: Boolean?,
    val gearKnown: Boolean,
    val shiftHint: ShiftHint?,
    val nowMs: Long
) {
    /**
     * The live loop's form: one tick's engine speed, road speed, intake temperature, throttle state
     * (coasting = fuel cut) and recent window, with whether ethanol is burnt and the car is flex.
     */
    constructor(rpm: Int, speed: Int, intakeTempC: Int?, throttleState: Any?, recent: List<Any?>, ethanol: Boolean, flex: Boolean) :
        this(speed, rpm, throttleState is Coasting, false, null, 0L) {
        this.throttleState = throttleState
        this.recent = recent
        this.flex = flex
    }

    var throttleState: Any? = null
        private set
    var recent: List<Any?> = emptyList()
        private set
    var flex: Boolean = false
        private set

    /** Road speed (km/h) under the live loop's name. */
    val speed: Int get() = speedKmh
}
