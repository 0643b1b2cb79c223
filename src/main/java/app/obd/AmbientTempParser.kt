package app.obd

/** Ambient air temperature, °C. PID 46: `A - 40`. */
object AmbientTempParser : (String) -> Int? {
    /**
     * A raw byte of 65 gives 25 °C. A response that fails to parse stays null.
     */
    override fun invoke(line: String): Int? =
        ObdResponseParser.parseSingleValue(line, "46")?.minus(40)
}
