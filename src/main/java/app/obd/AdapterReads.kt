package app.obd

import app.car.CarCheckup
import app.car.FaultCode

// The reads that ConnectionViewModel asks of its adapter link (readCodes, runCheckup). The bus type
// comes from ATDPN when unknown; PIDs the car lacks answer "NO DATA", which every read tolerates.

/** Modes 03/07/0A with catalogue descriptions (FaultCodesCoroutine); each command waits [timeoutMs]. */
suspend fun ByteReader.readFaultCodes(timeoutMs: Long): List<FaultCode> =
    AdapterGateway.callWithAdapter("ler os códigos") {
        FaultCodesCoroutine(LiveCar(null, null)).invoke { command -> queryWithTimeout(command, timeoutMs) }
    }

/** The used-car check-up (ObdRepository.readFullStatus) under the link's lock. */
suspend fun ByteReader.readCheckup(timeoutMs: Long, startedAt: Long, year: Int): CarCheckup =
    AdapterGateway.callWithAdapter("fazer o check-up", ProcessFixLambda(this, LiveCar(null, null), startedAt, year)::invoke)
