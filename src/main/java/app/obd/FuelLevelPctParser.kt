package app.obd

/** Remaining fuel, % of tank. PID 2F: `A * 100/255`. */
object FuelLevelPctParser : (String) -> Int? {
    /**
     * Raw 200 gives 78, since 20000/255 = 78.4 and the fraction is dropped.
     */
    override fun invoke(line: String): Int? =
        ObdResponseParser.parseSingleValue(line, "2F")?.let { it * 100 / 255 }
}
