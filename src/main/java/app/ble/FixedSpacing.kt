package app.ble

import androidx.compose.runtime.mutableStateOf
import app.car.CarArt

/**
 * A shared no-argument lambda class; [kind] picks what it builds:
 * 2 the catalogue car art by car id (ThemeHolder.lazyTheme), 7 and 8 a collapsed expand toggle
 * (the version history and music probe rows), 21 the no-op cleanup of a disposable effect.
 */
class FixedSpacing(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // No catalogue vector art ships with the app, so the map is empty and the car photo falls
        // through to its other sources.
        2 -> emptyMap<String, CarArt>()
        7, 8 -> mutableStateOf(false)
        21 -> Unit
        else -> throw IllegalArgumentException("FixedSpacing kind $kind")
    }
}
