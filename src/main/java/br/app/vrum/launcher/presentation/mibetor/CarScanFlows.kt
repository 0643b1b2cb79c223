package br.app.vrum.launcher.presentation.mibetor

import app.car.DtcStatus
import app.car.FaultCode
import app.car.ObdDeviceItem
import app.car.TelemetrySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import obd.DefaultCarScanRepository

// The adapter link's state as the scan view model reads it.

/** Adapters found nearby. */
class ScanDevices(val devices: Flow<List<ObdDeviceItem>>, val scanStatus: Flow<Any?>)

val DefaultCarScanRepository.telemetry: StateFlow<TelemetrySnapshot> get() = uiState

/** Confirmed and permanent codes. */
val DefaultCarScanRepository.storedCodes: Flow<List<FaultCode>>
    get() = codesState.map { codes -> codes.filter { it.status != DtcStatus.PENDENTE } }

val DefaultCarScanRepository.pendingCodes: Flow<List<FaultCode>>
    get() = codesState.map { codes -> codes.filter { it.status == DtcStatus.PENDENTE } }

/** The Bluetooth scan's list (paired and found adapters) and its progress (Scanning, SearchDone, Failed). */
val DefaultCarScanRepository.scanner: ScanDevices
    get() = ScanDevices(bluetoothConnector.devices, bluetoothConnector.statusFlow)
