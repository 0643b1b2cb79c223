package app.obd

/**
 * Busca a configuração cujo prefixo de VIN casa com o início do VIN; null se nenhum casar.
 */
object VinMatcher {

    fun findMakerForVin(vin: String): SensorConfig? {
        // When several prefixes match, the map's iteration order decides which maker is returned.
        for ((prefix, maker) in SensorConfig.makers.entries) {
            if (vin.startsWith(prefix)) return maker
        }
        return null
    }
}
