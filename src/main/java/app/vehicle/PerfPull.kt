package app.vehicle

/**
 * Běžící měření pull.
 */
data class PerfPull(
    val standing: Boolean,
    /** Čas startu v ms. */
    val startMs: Double,
    /** Nejistota času startu, ms. */
    val startUncertaintyMs: Double = 0.0,
    /** Poslední okamžik nulové rychlosti. */
    val lastZeroMs: Long? = null,
    /** První vzorek v pohybu. */
    val firstMoving: app.vehicle.SpeedPoint? = null,
    val refined: Boolean = false,
    val maxKmh: Float,
    /** Dráha od prvního vzorku v pohybu, m. */
    val distanceSinceFirstM: Double = 0.0,
    /** Dosažené prahy rychlosti (km/h). */
    val crossings: Map<Int, Crossing> = emptyMap(),
    val done: Set<Milestone> = emptySet(),
) {
    /**
     * Uražená dráha v metrech: úsek od startu k [firstMoving] (lichoběžník z nuly na jeho rychlost)
     * + [distanceSinceFirstM].
     */
    fun distanceMeters(): Double {
        // Without a first moving sample the result is 0, even if distanceSinceFirstM is set.
        val fm = firstMoving ?: return 0.0
        val firstMs = fm.atMs.toDouble()
        // Speed is taken to rise linearly from zero, so the average is half: 18 km/h reached 1000
        // ms after start gives 2.5 m.
        return (firstMs - startMs) * (fm.kmh / 3.6 / 2) / 1000 + distanceSinceFirstM
    }

    /**
     * Další nesplněný milník: při startu z klidu nejdřív 0–100 a čtvrtmíle, jinak první
     * nestartovní milník, jehož práh je v [crossings].
     */
    val nextTarget: Milestone? get() {
        // From a standstill, 0–100 must be met before the quarter mile, and both before any other
        // milestone.
        if (standing && Milestone.ZERO_100 !in done) return Milestone.ZERO_100
        if (standing && Milestone.QUARTER_MILE_400 !in done) return Milestone.QUARTER_MILE_400
        return plainTargets.firstOrNull { it !in done && it.km in crossings }
    }

    /**
     * longestHoldMs needs at least one standing-start milestone; otherwise maxOf throws.
     */
    companion object {
        /** Nejdelší [Milestone.holdMs] mezi startovními milníky. */
        val longestHoldMs: Long = Milestone.entries.filter { it.standingStart }.maxOf { it.holdMs }
        /** Prahy rychlosti v km/h. */
        val speedTargets: List<Int> = listOf(60, 80, 100, 120)
        /** Milníky, které nejsou startovní. */
        private val plainTargets = Milestone.entries.filter { !it.standingStart }

        /** Nový pull od bodu [from]: ne z klidu, start v jeho čase, max. rychlost jeho rychlost. */
        fun fromSource(from: app.vehicle.SpeedPoint) = PerfPull(
            standing = false,
            startMs = from.atMs.toDouble(), startUncertaintyMs = 0.0, firstMoving = null,
            maxKmh = from.kmh,
        )
    }
}
