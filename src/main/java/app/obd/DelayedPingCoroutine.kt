/*
 * Sends command 04, waiting up to 8000 ms for a reply.
 */
package app.obd

private suspend fun delayedPing(client: ObdConnection): String? {
    return client.queryWithTimeout("04", 8000L)
}
