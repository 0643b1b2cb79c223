package app.configurator

import app.car.GarageCar

// The garage list names these fields of a car as below; each reads the catalogue field it stands for.

/** The body type, which groups the garage list. */
val GarageCar.category: String get() = bodyType

/** The car's style, which the mode filter matches. */
val GarageCar.driveMode: String get() = style

/** The model name, which the search also matches. */
val GarageCar.intent: String get() = model

/** The car's paint style, which the garage's variant filter matches ("Original"). */
val GarageCar.variant: String get() = style

/** The garage's variant filter options. */
object GarageFilters {
    val variants = listOf("Original")
}
