package app.net.obd

import app.obd.ObdResponseParser

/**
 * A small function object chosen by [kind]: 1 reads the short-term fuel trim (PID 06), 2 the
 * long-term fuel trim (PID 07), in percent, from a mode 01 reply; null when the reply has none.
 */
class AppModuleFactory(val kind: Int) : (String) -> Float? {
    override fun invoke(reply: String): Float? = when (kind) {
        1 -> ObdResponseParser.parseFuelTrim(reply, "06")
        2 -> ObdResponseParser.parseFuelTrim(reply, "07")
        else -> throw IllegalArgumentException("AppModuleFactory kind $kind")
    }
}
