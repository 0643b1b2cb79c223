package app.obd

/**
 * Interpreta a resposta ao PID 0x01. O bit 7 do valor indica o estado da
 * lâmpada MIL.
 *
 * Fórmula: milOn = (byte & 0x80) != 0
 *
 * Retorna true quando a lâmpada (Check Engine) está acesa, false quando está
 * apagada, ou null se a resposta não contiver um dado interpretável.
 */
class MilOnParser : (String) -> Boolean? {
    override fun invoke(hex: String): Boolean? =
        parseSingleValue(hex, "01")?.let { (it.toInt() and 0x80) != 0 }

    companion object {
        val instance = MilOnParser()
    }
}
