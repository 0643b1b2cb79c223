/*
 * Reads the car's full status once: inside the connection's withLock, builds an ObdRepository from
 * the car's supported PIDs and a cached adapter lookup, then reads with the given timeout and gap.
 */
package app.obd

class ProcessFixLambda(private val connection: ObdConnection, private val liveCar: LiveCar, private val frameTimeoutMs: Long, private val requestGapMs: Int) {
    /** CheckupCoroutine's form: the compiled lambda's continuation comes last, unused. */
    constructor(connection: ObdConnection, liveCar: LiveCar, frameTimeoutMs: Long, requestGapMs: Int, completion: kotlin.coroutines.Continuation<*>?) :
        this(connection, liveCar, frameTimeoutMs, requestGapMs)

    /**
     * The repository is built from the conn that withLock passes in, and readFullStatus's result
     * is returned.
     */
    suspend operator fun invoke() = connection.withLock { conn ->
        ObdRepository(
            conn, liveCar.supported,
            AdapterGateway.fetchCached(liveCar, conn),
        ).readFullStatus(frameTimeoutMs, requestGapMs)
    }
}
