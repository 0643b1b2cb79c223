package app.car

/** Weather condition shown on the home screen. */
enum class PageKind { CLEAR, CLOUDY, FOG, RAIN, SNOW, STORM, UNKNOWN }
