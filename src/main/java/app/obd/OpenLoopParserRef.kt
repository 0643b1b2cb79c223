package app.obd

/** Decodes the PID `03` fuel-system status; true when the engine runs open loop because of load. */
class OpenLoopParserRef : Function1<String, Boolean?> {
    override fun invoke(line: String): Boolean? {
        // Gives null when no value can be read; every status except 4 gives false.
        val s = ObdResponseParser.parseSingleValue(line, "03") ?: return null
        return s.toInt() == 4 // 4 = open loop due to engine load
    }
}
