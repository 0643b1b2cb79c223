package app.obd

/**
 * Polls mode 01 PIDs for the live loop. [refresh] learns, once per connection, which PIDs the car
 * supports (0100/0120/… bitmaps) and which protocol the adapter found (ATDPN); [batch] then asks for
 * up to six PIDs in one request on a single-ECU CAN bus and splits the reply per PID, or asks one by
 * one elsewhere. The query it returns answers from that batch, "NO DATA" for PIDs the car lacks, and
 * sends anything else (CachedCommandLoader).
 */
class PidBatcher(val sender: suspend (String) -> String) {
    /** Supported PIDs, null until read. */
    @Volatile var snapshot: SupportedPids? = null
        private set

    /** Protocol the adapter reports, null until read. */
    @Volatile var ecuInfo: ObdReplyType? = null
        private set

    /** Time spent waiting for replies in the last batch, ms. */
    @Volatile var queryMs: Long = 0L
        private set

    val support: SupportedPids? get() = snapshot

    /** Whether a response count may be appended ("010C1"): true on CAN, where one ECU answers at once. */
    val supported: Boolean? get() = ecuInfo?.usesCan

    /** Reads what is still unknown, again every [RETRY_TICKS] ticks while it stays unknown. */
    suspend fun refresh(tick: Long) {
        if (tick % RETRY_TICKS != 0L) return
        if (snapshot == null) snapshot = SpeedCodeDecoder().decodeFixes(sender)
        if (ecuInfo == null) ecuInfo = ObdParser.findReplyType(sender("ATDPN"))
    }

    suspend fun sendTimed(command: String): String {
        val started = System.nanoTime()
        try {
            return sender(command)
        } finally {
            queryMs += (System.nanoTime() - started) / 1_000_000
        }
    }

    suspend fun batch(commands: List<String>): suspend (String) -> String {
        queryMs = 0L
        val cache = HashMap<String, String>()
        val support = snapshot
        val wanted = commands.distinct().filter { it.pidCommand() != null && support?.isSupported(it) != false }
        if (supported == true && support?.ecuCount == 1) {
            for (group in wanted.chunked(MAX_PIDS)) {
                if (group.size < 2) continue
                val reply = sendTimed("01" + group.joinToString("") { it.substring(2) })
                splitReply(reply)?.forEach { (pid, data) -> cache["01%02X".format(pid)] = "41%02X".format(pid) + data }
            }
        }
        return { command -> CachedCommandLoader(this, cache, command) }
    }

    companion object {
        const val MAX_PIDS = 6
        const val RETRY_TICKS = 50L

        /**
         * Splits one reply to a multi-PID request ("41 0C 1A F8 0D 32", or its multi-frame form
         * "008 0: 41 0C 1A F8 0D 32 1: …") into (PID, data hex) pairs; null when it can't be read.
         */
        fun splitReply(reply: String): List<Pair<Int, String>>? {
            var hex = reply.replace(Regex("\\s"), "").uppercase()
            var length = Int.MAX_VALUE
            if (DtcParser.isMultiFrameHeader(0, hex)) {
                length = hex.substring(0, 3).toInt(16) * 2
                hex = hex.substring(3).replace(Regex("[0-9A-F]:"), "")
            }
            if (!hex.startsWith("41")) return null
            hex = hex.take(length)
            val out = ArrayList<Pair<Int, String>>()
            var at = 2
            while (at + 2 <= hex.length) {
                val pid = hex.substring(at, at + 2).toIntOrNull(16) ?: return null
                val size = (KeyPairTable.pairs as Map<*, *>)[pid] as Int? ?: return if (out.isEmpty()) null else out
                if (at + 2 + size * 2 > hex.length) break
                out += pid to hex.substring(at + 2, at + 2 + size * 2)
                at += 2 + size * 2
            }
            return out
        }
    }
}

/** CachedCommandLoader's owner: the batcher. */
typealias PidPoller = PidBatcher

/** The PID of a `01xx` command, or null (ObdParser.kt's parsePidCommand). */
internal fun String.pidCommand(): Int? = parsePidCommand(this)
