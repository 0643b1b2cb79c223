package app.dashboard

/** The companion that [CarNameFit] holds (its presets are static fields). */
class CarNameFitCompanion
