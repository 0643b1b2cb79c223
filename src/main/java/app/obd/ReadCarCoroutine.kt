package app.obd

/**
 * Lê [car] segurando o lock da conexão com o adaptador.
 */
suspend fun ObdConnection.readCarCoroutine(car: LiveCar): FaultCodesCoroutine =
    withLock { FaultCodesCoroutine.readIn(car, this) }
