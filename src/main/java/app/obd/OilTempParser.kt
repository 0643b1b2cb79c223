package app.obd

/**
 * Interpreta a resposta ao PID 0x5C (temperatura do óleo do motor).
 *
 * Parsing: byte_A − 40 → temperatura em °C
 *
 * Retorna null se a resposta não contiver um dado interpretável.
 */
class OilTempParser : (String) -> Int? {
    override fun invoke(hex: String): Int? =
        parseSingleValue(hex, "5C")?.let { (it - 40).toInt() }

    companion object {
        val instance = OilTempParser()
    }
}
