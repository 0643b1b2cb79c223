/*
 * Lists bonded Bluetooth devices and pairs a chosen classic adapter by trying each known PIN in
 * turn. Progress and the result go out through a ConnectorStatus StateFlow that the scan code also
 * writes. The device list is shared with the scan callback, so pairing updates it with
 * compare-and-set. A mutex allows one pairing at a time; an overlapping call returns false at once
 * instead of waiting. Several members are aliases under the names other callers use.
 */
package app.ble

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.car.ConnectionProgress
import app.car.ConnectorStatus
import app.car.Failed
import app.car.Failure
import app.car.Idle
import app.car.ObdDeviceItem
import app.car.Paired
import app.car.Pairing
import app.vehicle.GiveUp
import app.vehicle.ObdAdapters
import app.vehicle.PairingOutcome
import app.vehicle.Success
import app.vehicle.TryPin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

class BluetoothConnector(private val context: Context, private val dispatcher: CoroutineDispatcher) {

    /** Where the adapter scans run (ViewModelAction kind 17): the link's scope when the link made it. */
    internal var scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Takes the caller's scope in place of the one built from the dispatcher, which here is
     * Dispatchers.IO.
     */
    constructor(context: Context, scope: CoroutineScope) : this(context, Dispatchers.IO) {
        this.scope = scope
    }

    internal val channel = ObdBluetoothPairer(context)

    private val _devices: MutableStateFlow<List<ObdDeviceItem>> = MutableStateFlow(emptyList())

    val devices: StateFlow<List<ObdDeviceItem>> = _devices

    /**
     * Written by the pairing loop and by ScanDevicesLambda; outside callers get the read-only
     * statusFlow.
     */
    internal val status: MutableStateFlow<ConnectorStatus> = MutableStateFlow(Idle)

    val statusFlow: StateFlow<ConnectorStatus> = status

    private val mutex = Mutex()

    /**
     * Volatile because it is set and read from different coroutines; connect cancels whatever job
     * is stored here before pairing starts.
     */
    @Volatile
    internal var pendingJob: Job? = null

    /**
     * Returns an empty list when, on Android 12 or later, BLUETOOTH_CONNECT is not granted, when
     * there is no adapter, or when reading the bonds throws.
     */
    fun loadPairedDevices(): List<ObdDeviceItem> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return emptyList()
            }
        }
        val adapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
                ?: return emptyList()
        return try {
            adapter.bondedDevices.orEmpty().map {
                ObdDeviceItem(
                    name = it.name ?: "Aparelho sem nome",
                    address = it.address,
                    isBle = runCatching { it.type == BluetoothDevice.DEVICE_TYPE_LE }
                        .getOrDefault(false),
                    isPaired = true
                )
            }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /** The device list as the scan's found-device callback (`StateUpdateLambda` 0) updates it. */
    internal val entries: MutableStateFlow<List<ObdDeviceItem>> get() = _devices

    /** The pick-a-device flow's (`connectDevice`) names for [connect] and [statusFlow]. */
    suspend fun probe(item: ObdDeviceItem): Boolean = connect(item)
    val state: StateFlow<ConnectorStatus> get() = statusFlow

    /** AdapterDiagnostics' name for [loadPairedDevices]. */
    fun pairedDevices(): List<ObdDeviceItem> = loadPairedDevices()

    suspend fun connect(item: ObdDeviceItem): Boolean {
        // BLE adapters skip classic pairing and count as success.
        if (ObdAdapters.isBleDevice(item)) return true
        if (!mutex.tryLock()) return false
        return try {
            pendingJob?.cancel()
            connectWithPins(item)
        } finally {
            // Only a Pairing status is set back to Idle; Failed, Paired or progress values stay,
            // so the outcome remains visible. The loop retries if another writer changes the
            // status between the read and the write.
            mutex.unlock()
            do {
                val currentStatus = status.value
                val newStatus = if (currentStatus is Pairing) Idle else currentStatus
            } while (!status.compareAndSet(currentStatus, newStatus))
        }
    }

    /**
     * Tries pins in order until a bond forms or a rule stops it. TIMED_OUT and CANCELED end at
     * once, while ADAPTER_UNREACHABLE, WRONG_PIN and OTHER move to the next pin. With, say, three
     * pins, progress shows 1/3, 2/3 and 3/3. WRONG_PIN on the third gives WRONG_PIN_ALL, and any
     * other retryable outcome there gives NO_ANSWER, so only the last outcome picks the failure.
     */
    private suspend fun connectWithPins(item: ObdDeviceItem): Boolean {
        if (!channel.hasBluetoothPermissions()) {
            status.value = Failed(item.name, Failure.NO_PERMISSION)
            return false
        }
        var pinIndex = 0
        var currentPin = ObdAdapters.pins.first()
        status.value = ConnectionProgress(pinIndex + 1, ObdAdapters.pins.size, item.name, currentPin)
        var outcome = channel.pairDevice(item.address, currentPin, TIMEOUT_MS)
        while (true) {
            val next = when (outcome) {
                PairingOutcome.BONDED -> Success
                PairingOutcome.TIMED_OUT -> GiveUp(Failure.ADAPTER_UNREACHABLE)
                PairingOutcome.CANCELED -> GiveUp(Failure.CANCELED)
                PairingOutcome.ADAPTER_UNREACHABLE,
                PairingOutcome.WRONG_PIN,
                PairingOutcome.OTHER -> {
                    val nextIndex = pinIndex + 1
                    if (nextIndex < ObdAdapters.pins.size) {
                        TryPin(ObdAdapters.pins[nextIndex], nextIndex)
                    } else {
                        GiveUp(
                            if (outcome == PairingOutcome.WRONG_PIN) Failure.WRONG_PIN_ALL
                            else Failure.NO_ANSWER
                        )
                    }
                }
            }
            when (next) {
                Success -> {
                    status.value = Paired(item.name)
                    // Retries so that a device list changed by the scan callback at the same
                    // moment is not overwritten; only entries with the paired address get isPaired
                    // set.
                    while (true) {
                        val current = _devices.value
                        val updated = current.map {
                            if (it.address == item.address) it.copy(isPaired = true) else it
                        }
                        if (_devices.compareAndSet(current, updated)) break
                    }
                    return true
                }
                is GiveUp -> {
                    status.value = Failed(item.name, next.failure)
                    return false
                }
                is TryPin -> {
                    pinIndex = next.attempt
                    currentPin = next.pin
                    // Waits before each later attempt; the first pin is tried with no pause.
                    delay(PAUSE_BETWEEN_MS)
                    status.value =
                        ConnectionProgress(pinIndex + 1, ObdAdapters.pins.size, item.name, currentPin)
                    outcome = channel.pairDevice(item.address, currentPin, TIMEOUT_MS)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        /**
         * Passed by ScanDevicesLambda as the length of one scan.
         */
        const val SCAN_DURATION_MS = 15_000L

        /**
         * Limit for each single pairDevice attempt, not for the whole pin sequence.
         */
        private const val TIMEOUT_MS = 25_000L

        private const val PAUSE_BETWEEN_MS = 1_500L
    }
}
