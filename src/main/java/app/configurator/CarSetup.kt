/*
 * Value holding a car's look; paint and wheel colours are nullable ARGB, seat colour always set.
 */
package app.configurator

import app.car.LauncherEvent
import app.car.WindowTint

data class CarSetup(
    val paintArgb: Long?,
    val wheelStyle: LauncherEvent,
    val wheelColorArgb: Long?,
    val wheelInch: Int,
    val scale: Float,
    val windowTint: WindowTint,
    val seatColorArgb: Long,
)
