package app.vehicle

/** Tanque exibido com suavização e resposta a reabastecimento: salto grande sobe na hora, o resto muda devagar. */
data class FuelGauge(val levelPct: Float?, val lastSampleMs: Long?) {

    fun update(rawPct: Int?, samplesSinceConnect: Int, nowMs: Long): FuelGauge {
        val raw = rawPct ?: return this                 // sem leitura nova: mantém
        val cur = levelPct
        // Primeira amostra válida: aceita na hora.
        if (cur == null) {
            return FuelGauge(raw.toFloat(), nowMs)
        }
        val last = lastSampleMs
        // Readings within 5 s of the last accepted one are dropped, not deferred.
        if (last != null && nowMs - last < 5_000L) return this          // intervalo mínimo entre atualizações
        // Nas primeiras amostras, subida de 10 pontos ou mais = reabastecimento: aceita na hora.
        val refueled = samplesSinceConnect <= 2 && raw - cur >= 10
        val updated = if (refueled) {
            raw.toFloat()
        } else {
            // Medidor converge devagar: ~15 % da diferença por atualização
            val eased = (raw - cur) * 0.15f + cur
            eased
        }
        return FuelGauge(updated, nowMs)
    }

    /** The live loop's name for [update]. */
    fun next(rawPct: Int?, samplesSinceConnect: Int, nowMs: Long): FuelGauge = update(rawPct, samplesSinceConnect, nowMs)

    /** The level shown, null before a first reading. */
    val value: Float? get() = levelPct

    companion object
}

/** The live loop's name for the smoothed tank gauge. */
typealias InstantConsumption = FuelGauge
