package app.car

/**
 * Window film. DEFAULT keeps the model's own glass; the G grades are the Brazilian film grades
 * (percent of light let through), G5 the darkest. A picked tint is a [CarOption] (StateSetterLambda kind 2 stores it).
 */
enum class WindowTint : CarOption { DEFAULT, G70, G50, G35, G20, G5 }
