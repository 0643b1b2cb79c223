package app.car

/** How a painted layer is shaded: matte (FOSCO) or dark. */
enum class ShadeStyle { FOSCO, DARK }
