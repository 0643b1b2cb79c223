package app.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.car.Failure
import app.car.ObdDeviceItem
import app.vehicle.PairingOutcome
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.max

/**
 * Pairs with OBD Bluetooth adapters and scans for them. Bluetooth calls are
 * wrapped so that a failing system service becomes a typed result instead of a crash.
 */
class ObdBluetoothPairer(val context: Context) {

    /**
     * Bonds with the adapter at [address]. [pin] is handed to the pairing receiver;
     * the bond gets [timeoutMillis] to settle.
     */
    suspend fun pairDevice(address: String, pin: String, timeoutMillis: Long): PairingOutcome {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            ?: return PairingOutcome.OTHER
        val device = try {
            adapter.getRemoteDevice(address)
        } catch (exception: Throwable) {
            return PairingOutcome.ADAPTER_UNREACHABLE
        }
        // Already bonded counts as success.
        if (isBonded(device)) return PairingOutcome.BONDED

        val outcome = CompletableDeferred<PairingOutcome>()
        val receiver = BondStateReceiver(this, address, pin, outcome)
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            priority = 999
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)

        // Stop any running discovery before bonding.
        runCatching { adapter.cancelDiscovery() }
        val result = try {
            val bondStarted = try {
                device.createBond()
            } catch (exception: Throwable) {
                Log.w("ObdBluetoothPairer", "createBond failed", exception)
                false
            }
            if (bondStarted) {
                withTimeoutOrNull(timeoutMillis) { outcome.await() } ?: resolveTimeout(device)
            } else if (isBonded(device)) {
                PairingOutcome.BONDED
            } else {
                PairingOutcome.OTHER
            }
        } finally {
            runCatching { context.unregisterReceiver(receiver) }
        }
        return result
    }

    /** The device may still have bonded just as the wait ran out. */
    private fun resolveTimeout(device: BluetoothDevice): PairingOutcome {
        if (isBonded(device)) return PairingOutcome.BONDED
        // A bond left in BONDING is cancelled so it does not stay stuck.
        if (try { device.bondState == BluetoothDevice.BOND_BONDING } catch (exception: Throwable) { false }) {
            try { device.javaClass.getMethod("cancelBondProcess").invoke(device) } catch (exception: Throwable) {
                Log.w("ObdBluetoothPairer", "Could not cancel a hung pairing", exception)
            }
        }
        return PairingOutcome.TIMED_OUT
    }

    /** Whether every permission a scan needs on this platform level is granted. */
    fun hasBluetoothPermissions(): Boolean {
        val permissions = buildList {
            if (Build.VERSION.SDK_INT >= 31) {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Runs classic discovery together with a BLE scan; findings go to [listener].
     *
     * Returns the reason the scan could not run, or null once it has finished.
     */
    /** One scan whose findings go to StateUpdateLambda kind 0 (ScanDevicesLambda). */
    suspend fun scanForDevices(timeoutMillis: Long, listener: StateUpdateLambda): Failure? =
        scanForDevices(timeoutMillis) { listener(it) }

    suspend fun scanForDevices(
        timeoutMillis: Long,
        listener: (ObdDeviceItem) -> Unit,
    ): Failure? {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            ?: return Failure.BLUETOOTH_OFF
        if (!hasBluetoothPermissions()) return Failure.NO_PERMISSION
        val enabled = try {
            adapter.isEnabled
        } catch (exception: Throwable) {
            false
        }
        if (!enabled) return Failure.BLUETOOTH_OFF
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Without a location manager, or when the check fails, location counts as on.
        val locationOn = locationManager == null || try {
            LocationManagerCompat.isLocationEnabled(locationManager)
        } catch (exception: Throwable) {
            true
        }
        if (!locationOn) return Failure.LOCATION_OFF

        val discoveryFinished = CompletableDeferred<Unit>()
        val receiver = DiscoveryReceiver(discoveryFinished, this, listener)
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_NAME_CHANGED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // A discovery that is still running is stopped before a new one starts.
        runCatching {
            if (adapter.isDiscovering) adapter.cancelDiscovery()
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)

        // The BLE scan is started before classic discovery; if it fails, only classic discovery runs.
        val leScanner: BluetoothLeScanner? = try {
            adapter.bluetoothLeScanner
        } catch (exception: Throwable) {
            null
        }
        var leCallback: ScanCallback? = null
        if (leScanner != null) {
            val callback = LeScanCallback(listener)
            try {
                leScanner.startScan(callback)
                leCallback = callback
            } catch (exception: Throwable) {
                Log.w("ObdBluetoothPairer", "BLE scan did not start", exception)
            }
        }

        val nameResults = leCallback != null
        try {
            val started = try {
                adapter.startDiscovery()
            } catch (exception: Throwable) {
                false
            }
            if (started || nameResults) {
                val sinceStart = System.currentTimeMillis()
                if (started) withTimeoutOrNull(timeoutMillis) { discoveryFinished.await() }
                if (nameResults) delay(max(NAME_LISTENING_MILLIS - (System.currentTimeMillis() - sinceStart), 0L))
            } else {
                return Failure.NO_PERMISSION
            }
        } finally {
            runCatching { adapter.cancelDiscovery() }
            if (leCallback != null) {
                runCatching { adapter.bluetoothLeScanner?.stopScan(leCallback) }
            }
            runCatching { context.unregisterReceiver(receiver) }
        }
        return null
    }

    private fun isBonded(device: BluetoothDevice): Boolean =
        try {
            device.bondState == BluetoothDevice.BOND_BONDED
        } catch (exception: Throwable) {
            false
        }

    companion object {
        /** How long the BLE scan keeps running, counted from the start of the scan. */
        private const val NAME_LISTENING_MILLIS = 6000L

        /** Whether [device] is bonded; a failing read counts as not bonded (BondStateReceiver's check). */
        fun isBonded(device: BluetoothDevice): Boolean =
            try {
                device.bondState == BluetoothDevice.BOND_BONDED
            } catch (exception: Throwable) {
                false
            }
    }
}
