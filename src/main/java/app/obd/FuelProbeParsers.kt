package app.obd

// The parsers of FuelVolumeProbe's three readers.

/** ECU fuel rate (PID 5E), L/h. */
object FuelRateLitersPerHour : (String) -> Float? {
    override fun invoke(resp: String): Float? = parseFuelRateLph(resp)
}

/** Mass air flow (PID 10): two bytes in 1/100 g/s. */
object MafGramsPerSecond : (String) -> Float? {
    override fun invoke(resp: String): Float? =
        ObdResponseParser.parseBytes(2, resp, "10")?.let { (it[0] * 256 + it[1]) / 100f }
}

/**
 * Fuel system status (PID 03): true when fuel system 1 runs open loop because of the engine load or
 * a fuel cut on deceleration (bit 0x04 of byte A), false otherwise.
 */
object OpenLoop : (String) -> Boolean? {
    override fun invoke(resp: String): Boolean? =
        ObdResponseParser.parseBytes(2, resp, "03")?.let { (it[0] and 0x04) != 0 }
}
