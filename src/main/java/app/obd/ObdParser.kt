package app.obd

import java.util.Locale

/** Case-insensitive match for SCANTOOL or OBDLINK. */
internal val defaultProtocol = Regex("SCANTOOL|OBDLINK", RegexOption.IGNORE_CASE)

/** Returns the PID `xx` (hex) of a `01xx` command, or `null` if it isn't one. */
internal fun parsePidCommand(command: String): Int? =
    if (command.length == 4 && command.startsWith("01")) command.substring(2).toIntOrNull(16) else null

/** Accepts "A" followed by one character, or a lone character, normalizing to that character. */
internal fun findReplyType(reply: String): ObdReplyType? {
    val normalized = reply.trim().uppercase(Locale.ROOT)
    val byte = when {
        // For example, " a3 " becomes "A3", which gives '3'.
        normalized.length == 2 && normalized[0] == 'A' -> normalized[1]
        normalized.length == 1 -> normalized[0]
        else -> return null
    }
    // This returns null when no entry has that byte.
    return ObdReplyType.entries.firstOrNull { it.obdByte == byte }
}
