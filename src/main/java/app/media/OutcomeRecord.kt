/*
 * Pairs a forget reason with a millisecond timestamp, as read by AppListLambda.
 */
package app.media

@ConsistentCopyVisibility
data class OutcomeRecord internal constructor(val outcome: ForgetReason, val atMillis: Long) {
    override fun toString(): String = "Record(outcome=$outcome, atMillis=$atMillis)"
}
