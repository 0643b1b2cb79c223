/*
 * Holds a car's supported PIDs and CAN flag; either may be null.
 */
package app.obd

data class LiveCar(
    val supported: SupportedPids?,
    val isCan: Boolean?
)
