package app.launcher.ui

import app.car.CarBrand
import app.car.Wheel

/**
 * A look read from a shared configuration code ("VRUM-<first six letters of the theme name>-<layout
 * digit><rim digit><0|1>", `app.obd.ActionLambda` kind 7): the theme's name, the home layout, the
 * rim design and the code's last flag.
 */
data class ImportedProfile(
    val themeName: String,
    val brand: CarBrand,
    val model: Wheel,
    val highTowbar: Boolean,
)
