package br.app.vrum.launcher.device

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Capacity-bounded ring buffer for timestamped diagnostics events.
 *
 * Once more than [capacity] events are held, the oldest ones are dropped.
 * The clock and the time formatter can be injected.
 */
class MusicEventLog(
    private val capacity: Int = DEFAULT_CAPACITY,
    private val clock: () -> Long = System::currentTimeMillis,
    private val timeOf: (Long) -> String = ::clockTime,
) {

    private val events = ArrayDeque<String>()

    @Synchronized
    fun add(event: String) {
        events.add("${timeOf(clock())} $event")
        // One add can push the size past capacity by at most one, so this removes just the oldest
        // entry; with capacity zero every event is dropped immediately.
        while (events.size > capacity) events.removeFirst()
    }

    @Synchronized
    fun lines(): List<String> = events.toList()

    private companion object {
        const val DEFAULT_CAPACITY = 40

        fun clockTime(millis: Long): String =
            SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(Date(millis))
    }
}
