package app.obd

/**
 * Answers [command] from the cache; otherwise reports "NO DATA" for a command the
 * snapshot marks unsupported, or sends it.
 */
internal object CachedCommandLoader {
    suspend operator fun invoke(
        owner: PidPoller,
        cache: HashMap<String, String>,
        command: String,
    ): String = cache[command] ?: when {
        // Answers "NO DATA" only when a snapshot exists and reports the command unsupported. A
        // null snapshot or result falls through. The result is never written to the cache here.
        owner.snapshot?.isSupported(command)
            ?.takeIf { it.not() }
            ?.let { true }
            ?: false -> "NO DATA"
        // Non-PID commands go through sender rather than sendTimed.
        command.pidCommand() == null ->
            owner.sender(command)
        else -> owner.sendTimed(
            if (owner.supported?.takeIf { it }
                ?.let { owner.snapshot }
                ?.takeIf { it.ecuCount == 1 } != null)
                "${command}1"
            else command
        )
    }
}
