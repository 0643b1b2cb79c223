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

        /** Data bytes of each mode 01 PID (SAE J1979), as far as the loop asks for them. */
        private val dataBytes: Map<Int, Int> = buildMap {
            for (pid in listOf(0x00, 0x01, 0x20, 0x40, 0x41, 0x4F, 0x50, 0x60, 0xA4, 0xA6)) put(pid, 4)
            for (pid in listOf(0x02, 0x03, 0x0C, 0x10, 0x19, 0x1F, 0x21, 0x22, 0x23, 0x31, 0x32, 0x3C, 0x3D, 0x3E, 0x3F,
                0x42, 0x43, 0x44, 0x4D, 0x4E, 0x53, 0x54, 0x59, 0x5D, 0x5E)) put(pid, 2)
            for (pid in listOf(0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0D, 0x0E, 0x0F, 0x11, 0x13, 0x1C, 0x1D,
                0x1E, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x33, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4A, 0x4B, 0x4C, 0x51, 0x52,
                0x5A, 0x5B, 0x5C, 0x5F)) put(pid, 1)
            for (pid in 0x14..0x1B) put(pid, 2)
        }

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
                val size = dataBytes[pid] ?: return if (out.isEmpty()) null else out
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
