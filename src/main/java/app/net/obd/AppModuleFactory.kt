package app.net.obd

import app.car.AppShortcut
import app.obd.ObdResponseParser

/**
 * A small function object chosen by [kind]: 1 reads the short-term fuel trim (PID 06), 2 the
 * long-term fuel trim (PID 07), in percent, from a mode 01 reply (null when the reply has none);
 * 12 is a launcher entry's package, the key that keeps one entry per app.
 */
class AppModuleFactory(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> ObdResponseParser.parseFuelTrim(value as String, "06")
        2 -> ObdResponseParser.parseFuelTrim(value as String, "07")
        12 -> (value as AppShortcut).packageName
        else -> throw IllegalArgumentException("AppModuleFactory kind $kind")
    }
}
