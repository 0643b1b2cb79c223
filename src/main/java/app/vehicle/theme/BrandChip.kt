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
)

/**
 * Moving background of a theme. The background drawing picks by declaration order, so the order
 * stays.
 */
enum class TrackEffect { NONE, GRID, SMOKE, STARS, HORIZON, SPEED_LINES }
