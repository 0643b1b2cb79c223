/*
 * Calibrates the speedometer by comparing OBD speeds with GPS fixes. The instance is immutable:
 * copy(speedSamples) supplies recent OBD readings, and each withFix call returns a new estimator.
 * That estimator has an updated three-second GPS window and, only when every steadiness check
 * passes, one more ratio and more distance in history. buildReport reduces history to a trimmed
 * mean, an interquartile spread and a readiness flag. Callers must keep each returned instance, or
 * the window and history are lost.
 */
package app.vehicle

import kotlin.math.abs
import kotlin.math.roundToInt

data class SpeedCalibrationEstimator(
    val history: SpeedCalibrationHistory = SpeedCalibrationHistory(),
    private val obd: List<ObdSpeedReading> = emptyList(),
    private val gps: List<GpsSpeedFix> = emptyList(),
) {
    /** VehicleDataSync's names: the recent OBD speed readings, and the estimator with other ones. */
    val speedSamples: List<ObdSpeedReading> get() = obd

    /**
     * Replaces only the OBD readings; history and the GPS window carry over.
     */
    fun copy(speedSamples: List<ObdSpeedReading>): SpeedCalibrationEstimator = copy(obd = speedSamples)

    /** The GPS fix's names (BoundFunctionReference kind 1): the ratios kept, and the report they give. */
    val sampleCount: Int get() = history.ratios.size
    fun estimate(): SpeedCalibrationReport = buildReport()

    fun buildReport(): SpeedCalibrationReport {
        // With no ratios, the report carries only the distance and is never ready.
        if (history.ratios.isEmpty()) return SpeedCalibrationReport(km = history.km)
        val sorted = history.ratios.sorted()
        // Drops 20% of ratios from each end before averaging; 10 ratios give a cut of 2 and a mean
        // of the middle 6.
        val cut = (sorted.size * 0.2).toInt()
        val trimmed = sorted.drop(cut).dropLast(cut).ifEmpty { sorted }
        val ratio = trimmed.average().toFloat()
        // The spread is the gap between the ratios at the 25% and 75% positions; with 5 ratios
        // those are indices 1 and 3.
        val spread = sorted[((sorted.size - 1) * 0.75).roundToInt()] - sorted[((sorted.size - 1) * 0.25).roundToInt()]
        val converged = sorted.size >= MIN_SAMPLES && history.km >= MIN_KM && spread <= MAX_SPREAD
        // The suggestion inverts the error and is clamped to ±15. A ratio of 1.05 reads 5% high
        // and suggests round((1/1.05 − 1)·100) = −5, but only once 150 ratios, 5 km and a spread
        // of at most 0.04 are reached.
        return SpeedCalibrationReport(
            samples = sorted.size,
            km = history.km,
            ratio = ratio,
            readsHighPct = (ratio - 1f) * 100f,
            suggestedPct = ((1f / ratio - 1f) * 100f).roundToInt().coerceIn(-15, 15)
                .takeIf { converged },
            isReady = converged,
        )
    }

    fun withFix(fix: GpsSpeedFix): SpeedCalibrationEstimator {
        // No precise fix, no ratio: the GPS window is dropped.
        if (fix.accuracyM == null || fix.accuracyM > MAX_FIX_ACCURACY_M || (fix.speedAccuracyKmh != null && !(fix.speedAccuracyKmh <= MAX_FIX_SPEED_ERR_KMH))) {
            // A fix without accuracy, worse than 15 m, or with a known speed error not at most 3
            // km/h (NaN fails too) empties the window.
            return copy(gps = emptyList())
        }
        
        val lastGps = gps.lastOrNull()
        // A gap of more than 2 s restarts the window; otherwise only fixes from the last 3 s are
        // kept.
        val nextGps = if (lastGps != null && fix.atMs - lastGps.atMs > 2000L) {
            // Se houver brecha no GPS, recria a janela do zero
            listOf(fix)
        } else {
            (gps + fix).filter { it.atMs >= fix.atMs - GPS_WINDOW_MS }
        }
        
        // Every rejection below returns this window with history unchanged.
        val withGps = copy(gps = nextGps)
        // The OBD reading nearest in time must be within 1 s of the fix.
        val obd = this.obd.minByOrNull { abs(it.atMs - fix.atMs) } ?: return withGps
        if (abs(obd.atMs - fix.atMs) > OBD_ASSIST_MATCH_MS) return withGps
        // At least 3 fixes spanning 2 s are needed, so only steady motion is judged.
        if (nextGps.size < MIN_SAMPLES_TO_JUDGE_CONSTANCY || nextGps.last().atMs - nextGps.first().atMs < MIN_MOTION_MS) return withGps

        // Descarta se alguma velocidade da janela estiver fora da faixa válida
        if (nextGps.any { it.speedKmh < MIN_VALID_SPEED_KMH || it.speedKmh > MAX_VALID_SPEED_KMH }) return withGps
        // All window speeds must lie in 40..120 km/h and vary by at most 3 km/h.
        if (nextGps.map { it.speedKmh }.let { it.max() - it.min() } > MAX_WINDOW_VARIATION) return withGps
        
        val headings = nextGps.mapNotNull { it.bearingDeg }
        // Each heading is compared with the first one; fixes without a bearing are skipped.
        if (headings.firstOrNull()?.let { a -> headings.any { b -> !(angleDelta(a, b) <= MAX_WINDOW_HEADING_DELTA) } } == true) return withGps
        
        // Verifica constância do OBD na janela [fix.atMs - OBD_WINDOW_MS, fix.atMs + MAX_OBD_FUTURE_DELTA_MS]
        val nearObdSamples = this.obd.filter { it.atMs in (fix.atMs - OBD_WINDOW_MS)..(fix.atMs + MAX_OBD_FUTURE_DELTA_MS) }
        // At least 3 OBD readings from 3 s before to 1 s after the fix are required, and they must
        // vary by at most 3 km/h.
        if (nearObdSamples.size >= 3) {
            val speeds = nearObdSamples.map { it.speedKmh }
            val min = speeds.min()
            val max = speeds.max()
            // OBD oscilando mais do que MAX_OBD_VARIANCE_KMH: descarta
            if (max - min > MAX_OBD_VARIANCE_KMH) return withGps
        } else {
            return withGps
        }
        
        // A ratio above 1 means OBD reads higher: 105/100 gives 1.05.
        val ratio = obd.speedKmh / fix.speedKmh
        // Razões fora de 0.85..1.2 são descartadas como outliers.
        if (ratio !in 0.85f..1.2f) return withGps
        
        // Integra a distância somente entre os pings mais recentes
        val dtMs = fix.atMs - nextGps[nextGps.size - 2].atMs
        // The window has at least 3 fixes here, so the previous fix exists; 90 km/h over 1000 ms
        // adds 0.025 km.
        val segmentKm = fix.speedKmh * dtMs / 3_600_000.0
        
        // Only the newest 600 ratios are kept, while km keeps growing.
        return withGps.copy(
            history = history.copy(
                ratios = (history.ratios + ratio).takeLast(MAX_RATIOS),
                km = history.km + segmentKm,
            ),
        )
    }

    companion object {
        private const val MIN_SAMPLES = 150
        private const val MIN_KM = 5.0
        private const val MAX_SPREAD = 0.04f
        private const val MAX_RATIOS = 600
        private const val GPS_WINDOW_MS = 3_000L
        private const val OBD_ASSIST_MATCH_MS = 1_000L
        private const val MAX_OBD_FUTURE_DELTA_MS = 1_000L
        private const val MAX_FIX_ACCURACY_M = 15f
        private const val MAX_FIX_SPEED_ERR_KMH = 3f
        private const val MIN_SAMPLES_TO_JUDGE_CONSTANCY = 3
        private const val MIN_MOTION_MS = 2_000L
        private const val MIN_VALID_SPEED_KMH = 40f
        private const val MAX_VALID_SPEED_KMH = 120f
        private const val MAX_WINDOW_VARIATION = 3.0f
        private const val MAX_WINDOW_HEADING_DELTA = 8f
        private const val OBD_WINDOW_MS = 3000L
        private const val MAX_OBD_VARIANCE_KMH = 3f

        // Menor diferença angular entre dois rumos, em graus.
        private fun angleDelta(a: Float, b: Float): Float {
            val delta = abs(a - b) % 360f
            // Folds the difference into 0..180; 350° and 10° give 340, then 20.
            return if (delta > 180f) 360f - delta else delta
        }
    }
}
