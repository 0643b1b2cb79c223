package app.car

// The gear shown for the car. EngagedState (a numbered gear) and the states below are all
// Markers; the other names are what the callers call the same states.

/** Gear type as the learner, the estimator and the shift advisor name it. */
typealias Engaged = Marker
typealias GearState = Marker
typealias CarIndication = Marker
typealias MotionState = Marker

/** Clutch out or neutral: low rpm that matches no learned gear. */
data object Neutral : Marker
typealias Disengaged = Neutral
typealias CarCabinLayers = Neutral

/** Moving with no fixed gear ratios (automatic or CVT): the learned table is ambiguous. */
data object Drive : Marker
typealias DriveGear = Drive
typealias CvtGearbox = Drive
typealias AmbiguousGears = Drive

/** Not enough samples yet to know this car's gears. */
data object LearningGears : Marker
typealias StillLearning = LearningGears
typealias Shifting = LearningGears

/** Gear not known: no reading, or stopped. */
data object IndicationType : Marker {
    /** A new snapshot shows no gear. */
    val DEFAULT: Marker get() = this

    /** The estimator starts knowing no gear. */
    val UNKNOWN: Marker get() = this
}
typealias UnknownGear = IndicationType
typealias Park = IndicationType
