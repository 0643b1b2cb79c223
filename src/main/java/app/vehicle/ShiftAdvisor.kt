package app.vehicle

import app.car.EngagedState
import app.car.ShiftDirection
import app.car.ShiftHint

data class ShiftAdvisor(
    val hint: ShiftHint? = null,
    val pending: ShiftHint? = null,
    val pendingSinceMs: Long = 0L,
    val lastMatchMs: Long = 0L,
) {
    /**
     * Sugestão de troca de marcha. Um candidato precisa persistir 1 s antes de virar [hint];
     * a sugestão cai após 1,5 s sem ser confirmada.
     */
    fun advance(reading: ShiftReading, now: Long): ShiftAdvisor {
        val gear = (reading.gear as? EngagedState)?.number
        val candidate = when {
            // Só marcha engatada dentro da tabela de relações, com o carro andando.
            gear == null || gear < 1 || gear > reading.gearRatios.size || reading.speedKmh < 8 -> null
            // Corte de injeção ou carga baixa: sem sugestão.
            reading.fuelCut || reading.loadPct < 15 -> null
            else -> {
                val th = if (reading.diesel) FuelMath.LOW_BAND else FuelMath.HIGH_BAND
                // Post-upshift rpm scales by next-to-current ratio: 3000 rpm with ratios 3.0 then
                // 2.0 gives 2000. gearRatios[gear - 1] is the current gear, so gear numbers start
                // at 1.
                when {
                    // Upshift: rpm acima do limiar para a carga e rpm pós-troca ainda acima do mínimo.
                    gear >= reading.gearRatios.size ||
                        reading.rpm < FuelMath.selectRpmThreshold(th.upshiftRpm, reading.loadPct) ||
                        reading.rpm.toFloat() *
                            reading.gearRatios[gear].toFloat() / reading.gearRatios[gear - 1].toFloat() <
                            FuelMath.selectRpmThreshold(th.minAfterUpshift, reading.loadPct) -> null
                    else -> ShiftHint(ShiftDirection.UP, gear + 1)
                }
                    ?: when {
                        // Downshift: carga alta com rpm baixo, desde que o rpm pós-troca não passe do teto.
                        gear > 1 && reading.loadPct >= 70 &&
                            reading.rpm < th.lugBelowRpm &&
                            !(reading.rpm.toFloat() *
                                reading.gearRatios[gear - 2].toFloat() / reading.gearRatios[gear - 1].toFloat() >
                                th.maxAfterDownshift) ->
                            ShiftHint(ShiftDirection.DOWN, gear - 1)
                        else -> null
                    }
            }
        }
        // The timer restarts whenever the candidate changes, even to null, so promotion needs one
        // candidate held unbroken for 1 s.
        val pendingSince = if (candidate == pending) pendingSinceMs else now
        var next = copy(pending = candidate, pendingSinceMs = pendingSince)
        // A sugestão ativa só vale enquanto a marcha de origem segue engatada e o carro anda sem corte.
        hint?.let { h ->
            if (gear != (if (h.direction == ShiftDirection.UP) h.targetGear - 1 else h.targetGear + 1) ||
                reading.speedKmh < 8 || reading.fuelCut
            ) {
                // Returns before the timing checks, so a hint cleared here is not re-promoted in
                // this same reading.
                return next.copy(hint = null)
            }
        }
        if (hint != null && candidate == hint) {
            next = next.copy(lastMatchMs = now)
        } else if (candidate != null && now - pendingSince >= 1_000) {
            // A different candidate held 1 s replaces an active hint.
            next = next.copy(hint = candidate, lastMatchMs = now)
        } else if (hint != null && now - lastMatchMs >= 1_500) {
            // A hint survives brief gaps and drops only after 1.5 s with no matching reading.
            next = next.copy(hint = null)
        }
        return next
    }

    companion object
}
