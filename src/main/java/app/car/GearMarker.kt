package app.car

// Kotlin form of Marker.java and EngagedState.java (compiler output of a sealed gear type, which
// stay out of the build): the gear states are one sealed family, so a `when` over them is
// exhaustive (the gear card and its spoken description rely on it).

/** The gear shown for the car: a numbered gear ([EngagedState]) or one of the states in GearStates.kt. */
sealed interface Marker

/**
 * A gear number plus its source. The same number reported by the car and inferred elsewhere
 * compares unequal.
 */
class EngagedState(@JvmField val number: Int, @JvmField val reportedByCar: Boolean) : Marker {
    override fun equals(other: Any?): Boolean =
        this === other || other is EngagedState && number == other.number && reportedByCar == other.reportedByCar

    // 1231 and 1237 are Boolean.hashCode's values for true and false.
    override fun hashCode(): Int = number * 31 + if (reportedByCar) 1231 else 1237

    override fun toString(): String = "Engaged(number=$number, reportedByCar=$reportedByCar)"
}
