package app.car

/**
 * Rim design. FABRICA and ORIGINAL draw the car's own wheels; the name of the others is part of
 * their asset file name. The drawing code picks patterns by declaration order.
 */
enum class LauncherEvent { FABRICA, ORIGINAL, ESPORTIVO, MULTIRRAIOS, RAIADA, TURBINA, OFFROAD }

/** The configurator's name for the rim design. */
typealias WheelStyle = LauncherEvent

/** The profile import's name for the rim design. */
typealias Wheel = LauncherEvent
