package app.car

/**
 * Window film. DEFAULT keeps the model's own glass; the G grades are the Brazilian film grades
 * (percent of light let through), G5 the darkest.
 */
enum class WindowTint { DEFAULT, G70, G50, G35, G20, G5 }
