package app.vehicle.theme

import androidx.compose.ui.graphics.Color

/** A home theme: its id and name, gauge colours, whether it is dark, and its background effect. */
data class BrandChip(
    val id: String,
    val name: String,
    val needle: Color,
    val dark: Boolean,
    val face: Color,
    val trackFilled: Color,
    val bezel: Color,
    val effect: TrackEffect,
) {
    /** The chip's id under the name StateUpdater kind 1 stores as the selected car. */
    val carId: String get() = id

    /** The chip's colour (its needle's) under the name StateUpdater kind 1 stores as the underglow. */
    val argb: Color get() = needle
    /** The theme tile's gradient (GarageContent kind 1): from the gauge face to the track. */
    val gradientStart: Color get() = face
    val gradientEnd: Color get() = trackFilled

    /** The tile's radial glow, in the bezel colour. */
    val glowColor: Color get() = bezel

    /** The dot beside the theme's name, in the needle colour. */
    val dotColor: Color get() = needle
}

/**
 * Moving background of a theme. The background drawing picks by declaration order, so the order
 * stays.
 */
enum class TrackEffect { NONE, GRID, SMOKE, STARS, HORIZON, SPEED_LINES }
