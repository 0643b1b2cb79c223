/*
 * Carries GPS speed, two untyped values, eco score and last tank record together.
 */
package app.launcher.ui

import app.launcher.fuel.TankRecord

data class HomeExtras(
    val gpsKmh: Int,
    val dtcRead: Any?,
    val dark: Any?,
    val ecoScore: Int?,
    val lastTank: TankRecord?,
)
