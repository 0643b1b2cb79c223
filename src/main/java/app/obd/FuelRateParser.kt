package app.obd

/** Engine fuel rate in L/h from a "5E" response; values above 80 are rejected. */
fun parseFuelRateLph(text: String): Float? {
    val data = extractData(2, text, "5E") ?: return null
    // Two bytes, high byte first, in units of 1/20 L/h. 0x01 0x90 gives 400 / 20 = 20 L/h.
    val rate = (data[0] * 256 + data[1]) / 20f
    return rate.takeIf { it <= 80f }
}

val FuelRateParser: (String) -> Float? = ::parseFuelRateLph
