package app.obd

/** Parses the PID `10` response into grams-per-second MAF airflow. */
class MafGpsParserRef : Function1<String, Float?> {

    override fun invoke(line: String): Float? {
        val data = ObdResponseParser.parseDataBytes(2, line, "10") ?: return null
        val a = (data[0] as Number).toInt()
        val b = (data[1] as Number).toInt()
        // 0xFFFF decodes to 655.35 g/s; readings above 500 g/s are rejected as implausible.
        val gps = (256 * a + b) / 100f
        return gps.takeIf { it <= 500f }
    }
}
