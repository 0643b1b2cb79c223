/*
 * Records which PIDs are supported and answers whether a command's PID is supported, answering
 * unknown for PIDs past knownUpTo.
 */
package app.obd

data class SupportedPids(
    val pids: Set<Int>,
    val ecuCount: Int,
    val knownUpTo: Int,
) {
    companion object

    /**
     * Null if the command doesn't parse, or if its PID is absent and above knownUpTo: with
     * knownUpTo 32, absent PID 40 gives null.
     */
    fun isSupported(command: String): Boolean? {
        val pid = ObdParser.parsePidCommand(command) ?: return null
        return when {
            pid in pids    -> true
            pid <= knownUpTo -> false
            else           -> null
        }
    }

    /**
     * Skips multiples of 32, so PIDs 0, 32 and 64 aren't counted.
     */
    val countPidsWithoutBlockMarkers: Int
        get() = pids.count { it % 32 != 0 }
}
