package app.vehicle

/**
 * Immutable state of the overheat watch; each reading produces a new copy through withSample.
 */
data class OverheatWatch(
    val profile: CoolantProfile = CoolantProfile(),
    val tempC: Int? = null,
    val running: Boolean = false,
    val runningSinceMs: Long? = null,
    val warmSinceMs: Long? = null,
    val lastLearnedMs: Long? = null,
    val coldStart: Boolean = false,
    val drivingMs: Long = 0L,
    val maxSinceStartC: Int? = null,
    val lastSampleMs: Long? = null,
    val alert: OverheatAlert = OverheatAlert()
) {
    // Warning threshold: 5 °C above the profile's 95th percentile, clamped
    // to 105–110 °C. Fixed at 110 °C until the profile holds 240 samples.
    fun thresholdC(): Int {
        val total = profile.counts.values.sum()
        val p95 = if (total >= 240) profile.percentile(0.95) else null
        // Example: a p95 of 98 gives 103, raised to 105; a p95 of 108 gives 113, lowered to 110.
        return if (p95 != null) (p95 + 5).coerceIn(105, 110) else 110
    }

    fun withSample(sampleC: Int?, rpm: Int?, speedKmh: Int?, nowMs: Long): OverheatWatch {
        // Readings outside -40..150 °C count as missing: tempC keeps its old value, nothing is
        // learned and the alert state is left as it is.
        val temp = sampleC?.takeIf { it in -40..150 }

        // Engine state from RPM; the current state is kept when RPM is missing.
        val nowRunning = rpm?.let { it >= 450 } ?: running
        var watch = when {
            // A stop-to-running change resets per-start tracking; coldStart is true only when the
            // first running reading is below 40 °C.
            nowRunning && !running -> copy(
                running = true,
                runningSinceMs = nowMs,
                warmSinceMs = null,
                coldStart = temp != null && temp < 40,
                drivingMs = 0L,
                maxSinceStartC = null
            )
            // warmSinceMs survives a stop and is cleared only on the next start.
            !nowRunning -> copy(running = false, runningSinceMs = null)
            else -> this
        }

        // Elapsed time since the last sample, capped at 5 s.
        val deltaMs = lastSampleMs?.let { (nowMs - it).coerceIn(0L, 5_000L) } ?: 0L
        // The first sample adds no time, a gap longer than 5 s counts as 5 s, and a missing speed
        // counts as 0.
        val driving = nowRunning && (speedKmh ?: 0) >= 20

        // A reading is learned once the engine has been running at 75 °C or
        // more for 3 minutes, at most once per 5 s, only below the warning
        // threshold and while no warning is active.
        val warmSince = watch.warmSinceMs
            ?: if (nowRunning && temp != null && temp >= 75) nowMs else null
        // warmSince is not reset when the temperature later falls below 75 °C; only a new start
        // clears it.
        val atWarmPlateau = nowRunning &&
            warmSince != null &&
            nowMs - warmSince >= 180_000L
        val recent = watch.lastLearnedMs
        val due = recent == null || nowMs - recent >= 5_000L
        // Taken before this reading is learned, so learning is judged against the old profile.
        val thresholdNow = thresholdC()
        val learnTemp = temp?.takeIf {
            atWarmPlateau &&
                due &&
                it < thresholdNow &&
                watch.alert.level == AlertLevel.NORMAL
        }
        // Readings below 60 °C are never learned, even on the plateau.
        val profile = if (learnTemp != null && learnTemp in 60..109) {
            val counts = watch.profile.counts.toMutableMap()
            counts[learnTemp] = (counts[learnTemp] ?: 0) + 1
            // Example: 14,400 stored plus one gives 14,401, so every count is halved by integer
            // division and counts of 1 drop out.
            val totalSamples = watch.profile.counts.values.sum() + 1
            CoolantProfile(
                if (totalSamples > 14_400) { // halve all counts once the total exceeds 14,400
                    counts.mapValues { it.value / 2 }.filter { it.value > 0 }
                } else {
                    counts
                }
            )
        } else {
            watch.profile
        }

        watch = watch.copy(
            profile = profile,
            tempC = temp ?: watch.tempC,
            warmSinceMs = warmSince,
            lastLearnedMs = if (learnTemp != null) nowMs else watch.lastLearnedMs,
            drivingMs = watch.drivingMs + if (driving) deltaMs else 0L,
            maxSinceStartC = if (nowRunning && temp != null) {
                // The first running reading seeds the maximum.
                maxOf(watch.maxSinceStartC ?: temp, temp)
            } else {
                watch.maxSinceStartC
            },
            lastSampleMs = nowMs
        )

        // Recomputed after learning, so the alert uses the updated profile and may differ from
        // thresholdNow.
        val threshold = watch.thresholdC()
        var alert = watch.alert
        if (temp != null) {
            if (alert.level == AlertLevel.NORMAL) {
                if (nowRunning && temp >= threshold) {
                    // Warn once the temperature has stayed at or above the
                    // threshold for 8 s over at least 3 readings, unless an
                    // all-clear came within the last 60 s. The all-clear needs
                    // 30 s at or below threshold - 5; a warning repeats after a
                    // further 4 °C rise (after 60 s) or after 5 min.
                    val hotSince = alert.hotSinceMs ?: nowMs
                    val hotReadings = alert.hotReadings + 1
                    // Hot readings keep counting during the 60 s after an all-clear, so a warning
                    // can fire on the first reading after that window.
                    val cooledDown = alert.lastEvent
                        ?.takeIf { it.kind == AlertKind.ALL_CLEAR }
                        ?.let { nowMs - it.atMs < 60_000L } == true
                    // Example: readings at 0, 4 and 8 s at or above threshold warn on the third.
                    if (nowMs - hotSince >= 8_000L && hotReadings >= 3 && !cooledDown) {
                        alert = OverheatAlert(
                            level = AlertLevel.WARNING,
                            warnedAtMs = nowMs,
                            warnedC = temp,
                            lastEvent = OverheatEvent(AlertKind.WARNING, temp, nowMs)
                        )
                    } else {
                        alert = alert.copy(hotSinceMs = hotSince, hotReadings = hotReadings)
                    }
                } else {
                    // A reading below threshold, or a stopped engine, restarts the hot run from
                    // zero.
                    alert = alert.copy(hotSinceMs = null, hotReadings = 0)
                }
            } else {
                // Engine state is not checked here; with a threshold of 108, 30 s at 103 °C or
                // less clears the warning.
                if (temp <= threshold - 5) {
                    val coolSince = alert.coolSinceMs ?: nowMs
                    alert = if (nowMs - coolSince >= 30_000L) {
                        alert.copy(
                            level = AlertLevel.NORMAL,
                            hotSinceMs = null,
                            hotReadings = 0,
                            coolSinceMs = null,
                            lastEvent = OverheatEvent(AlertKind.ALL_CLEAR, temp, nowMs)
                        )
                    } else {
                        alert.copy(coolSinceMs = coolSince)
                    }
                } else {
                    // With warnedC or warnedAtMs null, the now values stand in, so neither
                    // climbing nor repeat holds.
                    val climbing = temp >= (alert.warnedC ?: temp) + 4 &&
                        nowMs - (alert.warnedAtMs ?: nowMs) >= 60_000L
                    val repeat = nowMs - (alert.warnedAtMs ?: nowMs) >= 300_000L
                    // A new OverheatAlert drops coolSinceMs and restarts the 5 min repeat timer
                    // from this reading.
                    alert = if (nowRunning && (climbing || repeat)) {
                        OverheatAlert(
                            level = AlertLevel.WARNING,
                            warnedAtMs = nowMs,
                            warnedC = temp,
                            lastEvent = OverheatEvent(AlertKind.WARNING, temp, nowMs)
                        )
                    } else {
                        // Any reading above threshold - 5 restarts the 30 s cool-down.
                        alert.copy(coolSinceMs = null)
                    }
                }
            }
        }

        return watch.copy(alert = alert)
    }

}
