package app.ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import app.car.ConnectionType
import app.media.control.MibeTorRepository
import app.media.control.SettingsRepository
import app.obd.MibeTorRepository as ObdMibeTorRepository
import app.obd.DataStoreSettings
import app.vehicle.AutoConnector
import app.vehicle.ObdTarget
import app.vehicle.RetryBackoff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class ObdAutoConnector(
    private val context: Context,
    private val mibeTorRepository: MibeTorRepository,
    private val settingsRepository: SettingsRepository,
) : AutoConnector {
    private var job: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val connectionTracker = RetryBackoff()
    /**
     * Conflated, so a burst of screen broadcasts leaves at most one pending wake-up and trySend
     * never suspends.
     */
    private val triggerChannel = Channel<Unit>(Channel.CONFLATED)
    val clock: () -> Long = { SystemClock.elapsedRealtime() }
    private val bluetoothReady: () -> Boolean = { isBluetoothEnabled(context) }
    val lock = Any()

    /** The names the ignition receiver (BootReceiver) uses: the OBD link, and the wake-up channel of the loop. */
    val repository: MibeTorRepository get() = mibeTorRepository
    val wakeups: Channel<Unit> get() = triggerChannel

    /** The car's ignition as the receiver reports it: on restarts the reconnect ladder, off stops it. */
    val ignition = Ignition()

    inner class Ignition {
        /** Since when (elapsed ms) the ignition is on; null while it is off or not yet reported. */
        var onSinceMs: Long? = null
            private set

        fun markOn(nowMs: Long) {
            onSinceMs = nowMs
            connectionTracker.scheduleAt(nowMs)
        }

        fun markOff() {
            onSinceMs = null
            connectionTracker.halt()
        }
    }

    /**
     * The reconnect ladder as a manual request sees it: clearing [stopped] or [attempts] starts the
     * ladder over from its first step.
     */
    val backoff = Backoff()

    inner class Backoff {
        var stopped: Boolean = false
            set(value) {
                field = value
                if (value) connectionTracker.halt() else connectionTracker.scheduleAt(clock())
            }
        var attempts: Int = 0
            set(value) {
                field = value
                if (value == 0) connectionTracker.scheduleAt(clock())
            }
        var lastError: String? = null

        // EventReceiver's names: the ladder stopped, its attempts, when it last started over, and
        // since when the screen is off (null while it is on).
        var paused: Boolean
            get() = stopped
            set(value) {
                stopped = value
            }
        var count: Int
            get() = attempts
            set(value) {
                attempts = value
            }
        var startedAt: Long = 0L
        var offSince: Long? = null

        fun onScreenOff(now: Long) {
            synchronized(this) {
                offSince = now
            }
        }
    }

    /** EventReceiver's names for [backoff] and for the loop's wake-up channel. */
    val screenTimer: Backoff get() = backoff
    val events: Channel<Unit> get() = triggerChannel

    override fun registerScreenReceiver() {
        synchronized(lock) {
            // Only one loop runs. Returning here also skips registering a second screen receiver.
            if (job != null) {
                return
            }
            connectionTracker.scheduleIn(clock())
            job = scope.launch {
                PeriodicCoroutine(this@ObdAutoConnector).run()
            }
        }
        // Screen on/off wakes the loop early. Without these broadcasts it still checks at least
        // once a second.
        val screenReceiver = EventReceiver(0, this)
        // A failed registration only loses the early wake-ups. The timed loop keeps running.
        runCatching {
            ContextCompat.registerReceiver(
                context,
                screenReceiver,
                IntentFilter(Intent.ACTION_SCREEN_ON).apply {
                    addAction(Intent.ACTION_SCREEN_OFF)
                },
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }.onFailure { e ->
            Log.w("ObdAutoConnector", "Screen-on receiver not registered", e)
        }
    }

    override suspend fun checkAndConnect() {
        // Throws if the repository is another type. Inside the loop that is logged as a failed
        // check.
        val dataStoreSettings = settingsRepository as DataStoreSettings
        val settings = dataStoreSettings.dataStore.flow.first()
        // A Wi-Fi target needs no Bluetooth. A Bluetooth target becomes null while the adapter is
        // off or permission is missing.
        val target = ObdTarget.fromSettings(settings)?.takeIf {
            it.kind == ConnectionType.WIFI || bluetoothReady()
        }
        // The suspending reads stay above this block, because a suspension point cannot sit inside
        // synchronized.
        synchronized(lock) {
            val uiStatus = (mibeTorRepository as ObdMibeTorRepository).uiState.value.status
            // Asked before the null check, so the tracker sees every check, including ones with no
            // usable target.
            val shouldConnect = connectionTracker.onConnectionStatus(
                uiStatus,
                settings.obdAutoConnect,
                target != null,
                clock()
            )
            if (!shouldConnect) return
            if (target == null) return
            (mibeTorRepository as ObdMibeTorRepository).reconnect(
                connectionType = target.kind,
                connectionTarget = target.btAddress,
                wifiHost = target.wifiHost,
                wifiPort = target.wifiPort
            )
        }
    }

    companion object {
        /** The auto-connector's loop (PeriodicCoroutine): a check, then a wait for the next trigger. */
        suspend fun runPeriodic(connector: ObdAutoConnector) = with(connector) {
                while (scope.isActive) {
                    try {
                        checkAndConnect()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("ObdAutoConnector", "OBD auto-connect check failed", e)
                    }
                    // Wait for the next trigger, but no longer than a second.
                    withTimeoutOrNull(1000L) { triggerChannel.receive() }
                }
        }

        /** ClickAction's call: starts the app's auto-connector (the one the DI container holds), if there is one. */
        fun start(context: Context) {
            val koin = org.koin.core.context.GlobalContext.getOrNull() ?: return
            (koin.getOrNull<ObdAutoConnector>() ?: koin.getOrNull<AutoConnector>())?.start()
        }

        private fun isBluetoothEnabled(context: Context): Boolean {
            // From Android 12, reading adapter state needs BLUETOOTH_CONNECT. Without it,
            // Bluetooth counts as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            // A missing adapter or a thrown exception both count as disabled.
            return runCatching { adapter?.isEnabled == true }.getOrDefault(false)
        }
    }
}
