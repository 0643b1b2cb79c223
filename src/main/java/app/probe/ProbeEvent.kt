package app.probe

/** One change seen while the headlight probe records: when (ms after its start), which setting, its new value. */
data class ProbeEvent(val timeMs: Long, val source: String, val value: String?)
