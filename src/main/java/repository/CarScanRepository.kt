package repository

import app.car.ConnectionStatus
import app.car.MibeTorTripSummary
import app.car.TelemetrySnapshot
import engine.EngineTempEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The OBD link as the home screen reads it: live data, link, fault codes, health of the link. */
interface CarScanRepository {
    val connectionState: StateFlow<TelemetrySnapshot>
    val connection: Link
    val deviceName: Flow<String?>
    val dtcs: Flow<List<String>>
    suspend fun readDtcs()
    val watchdog: Watchdog
    val diagnostics: Diagnostics
    val engineTempEvents: Flow<EngineTempEvent>
    val reconnectAttempts: Flow<Int>
    /** The drive under way (distance, fuel, cost), as the home's trip readouts show it. */
    val currentTrip: StateFlow<MibeTorTripSummary>

    interface Link { val status: Flow<ConnectionStatus> }
    interface Watchdog { val stats: Stats }
    interface Stats { val failures: Flow<Int> }
    interface Diagnostics { val lastError: Flow<String?> }
}
