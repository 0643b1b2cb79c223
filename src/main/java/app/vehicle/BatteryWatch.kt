package app.vehicle

/**
 * Watches the battery voltage together with engine RPM and tracks the engine through
 * parked, cranking and running phases.
 *
 * While parked, up to [REST_SAMPLES] voltage readings are collected. Their median is the
 * resting voltage. A drop below that median marks cranking, and the lowest voltage seen
 * while cranking is the cranking dip. When the engine runs again, the finished start is
 * reported once as [completedStart]. While the engine runs warm, voltages are accumulated
 * for a charging check.
 */
data class BatteryWatch(
    val phase: BatteryPhase = BatteryPhase.UNKNOWN,
    /** How long the car had stood parked when the watch was loaded (ms). */
    val parkedMs: Long? = null,
    val offReadings: List<Float> = emptyList(),
    val restVolts: Float? = null,
    val measuringRest: Boolean = false,
    /** When the engine first read 0 RPM in the current RUNNING period. */
    val zeroSinceMs: Long? = null,
    val stoppedAtMs: Long? = null,
    val crankSinceMs: Long? = null,
    val crankMin: Float? = null,
    val crankSamples: Int = 0,
    /** When the engine first ran in the current RUNNING period (charging is read after warm-up). */
    val runningSinceMs: Long? = null,
    /** Sum of warm running-engine voltages for the charging check. */
    val chargeSum: Double = 0.0,
    val chargeCount: Int = 0,
    val chargeMax: Float? = null,
    val overchargeCount: Int = 0,
    /**
     * The start that just finished, set on the tick the engine starts again. Null the rest
     * of the time.
     */
    val completedStart: EngineStart? = null,
) {
    /** Fold a voltage reading taken while cranking into the running start's dip floor. */
    fun addCrankSample(volts: Float) = copy(
        crankMin = crankMin?.let { minOf(it, volts) } ?: volts,
        crankSamples = crankSamples + 1,
    )

    /**
     * Advance one tick from the latest voltage and RPM. [volts] and [rpm] may be null when
     * no reading is available. Returns a new state and sets [completedStart] only on the
     * tick that ends a start. [nowMs] is the sample time.
     */
    fun onSample(volts: Float?, rpm: Int?, nowMs: Long): BatteryWatch {
        // completedStart lives for a single tick only.
        var next = copy(completedStart = null)
        // Captured before any branch changes state, so the crank window is measured from when the
        // current crank began.
        val crankSinceCopy = next.crankSinceMs
        // Any RPM other than null or 0, including a negative value, falls to the last branch.
        // Below CRANK_RPM_FLOOR it is handled as turning below running speed.
        when (rpm) {
            // No RPM reading this tick: a voltage inside the crank window still counts
            // toward the cranking dip.
            null -> if (next.phase == BatteryPhase.CRANKING &&
                volts != null && (crankSinceCopy == null || nowMs - crankSinceCopy <= CRANK_WINDOW_MS)
            ) {
                // No window check applies when crankSinceMs is null.
                next = next.addCrankSample(volts)
            }
            0 -> if (next.phase == BatteryPhase.RUNNING) {
                // The first 0-RPM tick starts the debounce. stoppedAtMs later takes this
                // first-zero time, not the time the stop is confirmed.
                val since = next.zeroSinceMs ?: nowMs
                // Example: zero first seen at 10_000 leaves RUNNING on a 0-RPM tick at 13_000 or
                // later.
                next = if (nowMs - since < STOP_DEBOUNCE_MS) {
                    next.copy(zeroSinceMs = since)
                } else {
                    // Engine off for long enough: end the RUNNING period and start a parked one.
                    next.copy(
                        phase = BatteryPhase.OFF,
                        offReadings = emptyList(),
                        measuringRest = false,
                        zeroSinceMs = null,
                        stoppedAtMs = since,
                        crankMin = null,
                        crankSamples = 0,
                        runningSinceMs = null,
                    )
                }
            } else {
                // Rest voltage is only measured when the parked state was entered without a
                // preceding run, or while such a measurement is already going on.
                val parkedEntry = next.phase == BatteryPhase.UNKNOWN || next.measuringRest
                // Without a voltage, only UNKNOWN changes: it becomes OFF with measuringRest set,
                // so later parked readings still set restVolts.
                if (volts == null) {
                    if (next.phase == BatteryPhase.UNKNOWN) next = next.copy(phase = BatteryPhase.OFF, measuringRest = true)
                } else {
                    // Upper median by index size / 2: [12.0, 12.2, 12.4, 12.6] gives 12.4. It is
                    // null while no parked reading exists.
                    val settledRest = next.offReadings.sorted().getOrNull(next.offReadings.size / 2)
                    when (next.phase) {
                        // With a median of 12.6, a reading of 12.3 or more ends the crank. Entry
                        // needs a 1.0 V drop but staying needs only 0.3 V, so the phase does not
                        // flap near the entry threshold.
                        BatteryPhase.CRANKING -> if (settledRest == null || volts >= settledRest - CRANK_DROP ||
                            (crankSinceCopy != null && nowMs - crankSinceCopy > CRANK_WINDOW_MS)
                        ) {
                            // The dip is over or the crank window has passed.
                            next = next.copy(phase = BatteryPhase.OFF, crankSinceMs = null, crankMin = null, crankSamples = 0)
                        } else {
                            // This path does not reach the timeout check only because the
                            // condition above already ended any crank past CRANK_WINDOW_MS.
                            next = next.addCrankSample(volts)
                        }
                        else -> {
                            // Needs at least one parked reading. With a median of 12.6, anything
                            // below 11.6 starts a crank.
                            if (settledRest != null && volts < settledRest - CRANK_START_DROP) {
                                // A clear drop below the resting median while parked means cranking.
                                next = next.copy(phase = BatteryPhase.CRANKING, crankSinceMs = nowMs, crankMin = volts, crankSamples = 1)
                            } else {
                                // Only the first REST_SAMPLES readings are kept, so after five the
                                // median no longer moves.
                                val readings = if (next.offReadings.size < REST_SAMPLES) next.offReadings + volts else next.offReadings
                                // restVolts is only updated during a parked-entry measurement.
                                // After a run it keeps its earlier value.
                                next = next.copy(
                                    phase = BatteryPhase.OFF,
                                    offReadings = readings,
                                    restVolts = if (parkedEntry) readings.sorted().getOrNull(readings.size / 2) else next.restVolts,
                                    measuringRest = parkedEntry,
                                )
                            }
                        }
                    }
                }
            }
            else -> if (rpm >= CRANK_RPM_FLOOR) {
                if (next.phase == BatteryPhase.UNKNOWN) {
                    // No cranking observed, so no start can be reported.
                    next = next.copy(phase = BatteryPhase.RUNNING, runningSinceMs = nowMs)
                } else if (next.phase == BatteryPhase.OFF || next.phase == BatteryPhase.CRANKING) {
                    // Engine started: close the parked period and report the finished start.
                    val settledRest = next.offReadings.sorted().getOrNull(next.offReadings.size / 2)
                    // The dip only counts when it fell below the resting median.
                    val dip = next.crankMin?.takeIf { settledRest == null || it < settledRest }
                    // A rest voltage kept from an earlier parked-entry period is not reported once
                    // measuringRest is false.
                    val rest = if (next.measuringRest) next.restVolts else null
                    val stoppedAt = next.stoppedAtMs
                    // A short stop without a measured rest voltage reports nothing.
                    val reportable = rest != null || stoppedAt == null || nowMs - stoppedAt >= SHORT_STOP_MS
                    // Example: stopped at 0 and restarted at 600_000 with no rest voltage reports
                    // nothing. A start with no recorded stop time is always reportable.
                    next = next.copy(
                        phase = BatteryPhase.RUNNING,
                        offReadings = emptyList(),
                        measuringRest = false,
                        zeroSinceMs = null,
                        stoppedAtMs = null,
                        crankMin = null,
                        crankSamples = 0,
                        runningSinceMs = nowMs,
                        completedStart = if (reportable && (rest != null || dip != null)) {
                            // The arguments read next before it is reassigned, so crankSamples is
                            // the count from this crank, not the reset 0.
                            EngineStart(
                                nowMs,
                                rest,
                                dip,
                                if (rest != null) next.parkedMs else null,
                                if (dip != null) next.crankSamples else 0,
                            )
                        } else {
                            // Also null when neither a rest voltage nor a dip below the resting
                            // median exists.
                            null
                        },
                    )
                } else {
                    // Still running: charging is read only after warm-up and at higher RPM.
                    val startedAt = next.runningSinceMs ?: nowMs
                    // Any running tick cancels a pending stop, so 0-RPM blips shorter than
                    // STOP_DEBOUNCE_MS never end RUNNING.
                    next = next.copy(zeroSinceMs = null)
                    next = when {
                        // Example: running since 0 means readings at 650 RPM or more count from
                        // 30_000. The sum is kept as Double to limit float error over long drives.
                        // Exactly 15.0 V is not overcharging.
                        volts == null || nowMs - startedAt < CHARGE_SETTLE_MS || rpm < CHARGE_RPM_FLOOR -> next
                        else -> next.copy(
                            chargeSum = next.chargeSum + volts,
                            chargeCount = next.chargeCount + 1,
                            chargeMax = maxOf(next.chargeMax ?: volts, volts),
                            overchargeCount = next.overchargeCount + if (volts > OVERCHARGE_VOLTS) 1 else 0,
                        )
                    }
                }
            } else {
                // Turning below running speed: cranking.
                if (next.phase == BatteryPhase.UNKNOWN || next.phase == BatteryPhase.RUNNING) {
                    // A slow reading while RUNNING does not start a crank. It only clears the stop
                    // debounce.
                    next = next.copy(zeroSinceMs = null)
                } else if (next.phase == BatteryPhase.OFF) {
                    // crankMin stays null and crankSamples 0 when this tick has no voltage.
                    next = next.copy(
                        phase = BatteryPhase.CRANKING,
                        crankSinceMs = nowMs,
                        crankMin = volts,
                        crankSamples = if (volts != null) 1 else 0,
                    )
                } else if (volts != null) {
                    // This path has no CRANK_WINDOW_MS check.
                    next = next.addCrankSample(volts)
                }
            }
        }
        return next
    }

    companion object {
        /** How long after cranking began a voltage still counts toward the dip. */
        private const val CRANK_WINDOW_MS = 6_000L

        /** How long 0 RPM must last before the engine counts as stopped. */
        private const val STOP_DEBOUNCE_MS = 3_000L

        /** Drop below the resting median that keeps a crank going. */
        private const val CRANK_DROP = 0.3f

        /** Drop below the resting median that marks the start of a crank while parked. */
        private const val CRANK_START_DROP = 1.0f

        /** Number of parked readings kept for the resting median. */
        private const val REST_SAMPLES = 5

        /** RPM at and above which the engine counts as running. */
        private const val CRANK_RPM_FLOOR = 450

        /** Running time before charging voltages are collected. */
        private const val CHARGE_SETTLE_MS = 30_000L

        /** RPM at and above which charging voltages are collected. */
        private const val CHARGE_RPM_FLOOR = 650

        /** Running voltage above which a reading counts as overcharging. */
        private const val OVERCHARGE_VOLTS = 15.0f

        /** A stop shorter than this, without a measured rest voltage, reports no start. */
        private const val SHORT_STOP_MS = 900_000L
    }
}
