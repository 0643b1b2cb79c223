/*
 * Turns a PID 0E reply into timing advance degrees: the value halved minus 64, so 128 reads as 0.
 */
package app.obd

internal object TimingAdvanceParser : (String) -> Float? {
    override fun invoke(response: String): Float? {
        val parsed = ObdResponseParser.parseSingleValue(response, "0E") ?: return null
        return parsed / 2f - 64f
    }
}
