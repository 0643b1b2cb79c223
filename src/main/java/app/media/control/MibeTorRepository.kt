package app.media.control

import app.car.CarCheckup
import app.car.ConnectionType
import app.car.FaultCode

/** A conexão com o adaptador OBD, como [app.obd.ConnectionViewModel] a implementa. */
interface MibeTorRepository {
    fun connect(kind: ConnectionType, address: String?, wifiHost: String, port: Int)

    /** Conecta só se não houver conexão em andamento; diz se começou. */
    fun connectIfStopped(kind: ConnectionType, address: String?, wifiHost: String, port: Int): Boolean

    fun disconnect()

    fun startDemo()

    suspend fun readCodes(): Result<List<FaultCode>>

    suspend fun clearCodes(): Result<String>

    suspend fun runCheckup(): Result<CarCheckup>
}
