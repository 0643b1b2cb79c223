/*
 * Update result that carries a failure reason and prints as Failed(reason=...).
 */
package app.settings.lambda

data class FailedResult(val reason: String) : UpdateResult
{
    override fun toString(): String = "Failed(reason=$reason)"
}
