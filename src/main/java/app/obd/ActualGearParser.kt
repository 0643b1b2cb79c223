package app.obd

/**
 * Parser da marcha real via PID `A4`. Aceita apenas marchas de 1 a 10.
 */
object ActualGearParser : Function1<String, Int?> {
    override fun invoke(resp: String): Int? {
        val raw = ObdResponseParser.parseBytes(4, resp, "A4") ?: return null
        val a = raw[0]
        val b = raw[1]
        val hasSignal = (a and 0x02) != 0
        // The gear counts only when bit 0x02 of byte A is set; it is the high nibble of byte B.
        val gear = if (hasSignal) (b shr 4) else null
        return gear?.takeIf { it in 1..10 }
    }
}
