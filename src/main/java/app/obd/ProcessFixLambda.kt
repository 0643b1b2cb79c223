package app.obd

class ProcessFixLambda(private val connection: ObdConnection, private val liveCar: LiveCar, private val frameTimeoutMs: Long, private val requestGapMs: Int) {
    /**
     * The cached adapter fetch and the whole status read run inside the same connection lock.
     */
    suspend operator fun invoke() = connection.withLock { conn ->
        ObdRepository(
            conn, liveCar.supported,
            AdapterGateway.fetchCached(liveCar, conn),
        ).readFullStatus(frameTimeoutMs, requestGapMs)
    }
}
