/*
 * Holds three optional DriveMode values for hood, front wheel and rear; any may be null.
 */
package app.car

data class CarAnchors(
    val hood: DriveMode?,
    val frontWheel: DriveMode?,
    val rear: DriveMode?,
)
