package repository

import app.car.ConnectionStatus
import app.car.FreezeFrame
import app.car.TelemetrySnapshot
import app.vehicle.AlertKind
import app.vehicle.OverheatWatch
import engine.EngineTempEvent
import engine.EngineTempKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

/**
 * The adapter link's health as [CarScanRepository] hands it out, read from the link's live
 * snapshots: its status, the failures counted since a reader began, the last error and the
 * engine-temperature crossings.
 */
class LinkHealth(
    snapshots: StateFlow<TelemetrySnapshot>,
    /** The link's overheat watch over the coolant readings (the scan panel's overheat card). */
    private val overheat: StateFlow<OverheatWatch>,
) :
    CarScanRepository.Link, CarScanRepository.Watchdog, CarScanRepository.Stats {

    override val status: Flow<ConnectionStatus> = snapshots.map { it.status }.distinctUntilChanged()

    override val stats: CarScanRepository.Stats get() = this

    /** Each change of the link into ERROR counts one failure. */
    override val failures: Flow<Int> =
        status.scan(0) { count, status -> if (status == ConnectionStatus.ERROR) count + 1 else count }
            .distinctUntilChanged()

    /** The message of the last failure; it stays after the link recovers. */
    val lastError: Flow<String?> =
        snapshots.scan(null as String?) { last, snapshot ->
            if (snapshot.status == ConnectionStatus.ERROR) snapshot.statusDetail else last
        }.distinctUntilChanged()

    /** Each new warning or all-clear of [overheat] becomes one event, stamped as the watch stamps it. */
    val engineTempEvents: Flow<EngineTempEvent> =
        overheat.mapNotNull { it.alert.lastEvent }
            .distinctUntilChanged()
            .map { event ->
                val kind = if (event.kind == AlertKind.WARNING) EngineTempKind.OVERHEATING else EngineTempKind.NORMALIZED
                EngineTempEvent(kind, event.tempC, event.atMs)
            }
}

/** The record the car keeps (freeze frame of the last confirmed code, recent snapshots) and the link's last error. */
class LinkDiagnostics(
    val freezeFrame: Flow<FreezeFrame?>,
    val history: Flow<List<TelemetrySnapshot>>,
    override val lastError: Flow<String?>,
) : CarScanRepository.Diagnostics
