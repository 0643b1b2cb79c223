/*
 * Applies one settings edit chosen by kind: kinds 0 to 2 return a DrivingSettings copy with one
 * field taken from value, and other kinds write a Boolean argument into an optional ToggleHolder.
 */
package app.license2

import app.car.CarBrand
import app.car.DrivingSettings
import app.vehicle.theme.BrandChip
import androidx.compose.ui.graphics.toArgb

internal class StateUpdater(
    private val kind: Int,
    var value: Any?,
) {
    /**
     * Defaults to kind 3 with a null value, so nothing is written until value holds a holder.
     */
    constructor() : this(3, null)

    operator fun invoke(settings: Any): Any {
        when (kind) {
            0 -> {
                return (settings as DrivingSettings).copy(welcomeName = value as String)
            }
            1 -> {
                val chip = value as BrandChip
                // The mask turns a negative ARGB int such as -1 into 4294967295 rather than a
                // negative long.
                return (settings as DrivingSettings).copy(
                    selectedCarId = chip.carId,
                    // ARGB stored as an unsigned 32-bit value
                    underglowArgb = chip.argb.toArgb().toLong() and 0xffffffffL,
                )
            }
            2 -> {
                return (settings as DrivingSettings).copy(layoutMode = value as CarBrand)
            }
            else -> {
                val enabled = settings
                val bool = enabled as Boolean
                val holder = value as app.mibetor.ui.ToggleHolder?
                if (holder != null) {
                    holder.enabled = bool
                }
                return Unit
            }
        }
    }
}
