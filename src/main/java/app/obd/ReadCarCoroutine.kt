package app.obd

import app.car.FaultCode

/**
 * Lê [car] segurando o lock da conexão com o adaptador.
 */
suspend fun ObdConnection.readCarCoroutine(car: LiveCar): List<FaultCode> =
    withLock { FaultCodesCoroutine.readIn(car, it) }

/** ReadCodesCoroutine's block: [readCarCoroutine] of [car] on [adapter]. */
fun ReadCarCoroutine(adapter: ObdConnection, car: LiveCar): suspend () -> List<FaultCode> = { adapter.readCarCoroutine(car) }
