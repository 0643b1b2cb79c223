package app.clock

/** A clock in milliseconds (ViewModelAction's kind 0 reads it). */
fun interface TimeSource {
    fun nowMs(): Long
}
