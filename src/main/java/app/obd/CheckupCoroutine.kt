/*
 * Runs a check-up by passing AdapterGateway a ProcessFixLambda built from the connection, adapter
 * profile, timeout and retry count.
 */
package app.obd

internal class CheckupCoroutine(
    private val connection: ByteReader,
    private val viewModel: ConnectionViewModel,
    private val timeoutMs: Long,
    private val retryCount: Int,
) {
    suspend fun run() =
        AdapterGateway.callWithAdapter("fazer o check-up", ProcessFixLambda(connection, viewModel.adapterProfile, timeoutMs, retryCount, null))
}
