package app.vehicle

import java.util.Locale
import kotlin.math.roundToInt

object BatteryVoltage {
    /**
     * Formats with a comma decimal: 12.6 becomes "12,6 V".
     */
    private val locale = Locale("pt", "BR")

    /** Curva tensão → % de 5 pontos; interpolação linear entre pontos. */
    private val voltageCurve: List<Pair<Float, Int>> =
        listOf(11.80f to 0, 12.00f to 25, 12.20f to 50, 12.40f to 75, 12.70f to 100)

    fun percentForVoltage(volts: Float): Int {
        // At or below 11.8 V the result is 0; above 12.7 V it is 100.
        if (volts <= voltageCurve.first().first) return voltageCurve.first().second
        for (i in 0 until voltageCurve.size - 1) {
            val (v0, p0) = voltageCurve[i]
            val (v1, p1) = voltageCurve[i + 1]
            if (volts <= v1) {
                // For 12.1 V, frac ≈ 0.5, giving 25 + 0.5·25 = 37.5, rounded to 38.
                val frac = (volts - v0) / (v1 - v0)
                return (p0 + frac * (p1 - p0)).roundToInt()
            }
        }
        return voltageCurve.last().second
    }

    /**
     * Bateria baixa: sem tensão de repouso → false; com tempo parado conhecido, basta 2h parado;
     * senão, tensão de repouso ≤ 12,8 V.
     */
    internal fun isBatteryLow(watch: BatteryWatch): Boolean {
        val rest =
            (watch.restVolts ?: return false)
        // A known parked time decides alone (7,200,000 ms = 2 h), but only when restVolts is
        // present.
        return watch.parkedMs?.let { it >= 7_200_000L } ?: (rest <= 12.8f)
    }

    fun formatVolts(volts: Float): String =
        String.format(locale, "%.1f V", volts)
}
