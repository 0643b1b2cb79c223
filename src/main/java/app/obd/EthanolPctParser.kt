package app.obd

/** Ethanol fraction of fuel, %. PID 52: `A * 100/255`. */
object EthanolPctParser : (String) -> Int? {
    /**
     * Integer division truncates: 128 gives 50, 255 gives 100.
     */
    override fun invoke(line: String): Int? =
        ObdResponseParser.parseSingleValue(line, "52")?.let { it * 100 / 255 }
}
