package app.launcher.ui

/** HomeInkColors' companion (its inks are the DEFAULT and ALTERNATE fields). */
class HomeInkColorsCompanion
