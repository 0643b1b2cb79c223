/*
 * Runs one of thirty parameterless actions, chosen by caseIndex and applied to a receiver whose
 * type depends on the case: a clock, a score tracker, a view, a back-callback registry, or a view
 * model. Each branch casts receiver to the type it expects, so pairing an index with the wrong
 * receiver throws ClassCastException when the action runs. Most view-model branches launch a
 * coroutine and return Unit, while the others return a value such as a time, a trip snapshot, a
 * capture session or focus bounds. Trip and score state is read and written under the tracker's
 * lock, which is the same lock ViewModelBinaryAction uses.
 */
package app.obd

import android.content.Intent
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ble.ObdAutoConnector
import app.ble.PairedDeviceProbe
import app.car.DrivePhase
import app.mibetor.ui.CheckupCoroutine
import app.mibetor.ui.CheckupRunning
import app.mibetor.ui.ClearCodesJob
import app.mibetor.ui.ClearTimesCoroutine
import app.mibetor.ui.ConnectionStateSet
import app.mibetor.ui.ReadFaultCodesCoroutine
import app.mibetor.ui.SlotSelectJob
import app.clock.TimeSource
import app.compose.ComposeHostView
import app.ui3.BrightnessController
import app.launcher.ui.OpenMusicAppTask
import app.launcher.ui.PostDialogEventEffect
import app.launcher.ui.PostThirdDialogEventEffect
import app.navigation.BackCallbackRegistry
import app.platform.ContentCaptureApi29
import app.platform.ContentCaptureApi30
import app.platform.ViewCaptureSession
import app.vehicle.DriveTripMeter
import app.vehicle.ObdAdapters
import app.vehicle.TripEco
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.obd.MibeTorRepository as ObdMibeTorRepository

class ViewModelAction(private val caseIndex: Int, private val receiver: Any?) : () -> Any? {

    /**
     * Binds case 0, so invoking the action returns clock.nowMs().
     */
    constructor(clock: TimeSource) : this(0, clock)

    override fun invoke(): Any? = when (caseIndex) {
        0 -> (receiver as TimeSource).nowMs()
        1 -> {
            val tracker = receiver as DrivingScoreTracker
            synchronized(tracker.lock) {
                tracker.overrideState?.let {
                    // Both fields are copied under tracker.lock, so they come from the same state.
                    // The branch returns null while overrideState is unset.
                    TripEco(
                        it.diesel,
                        it.totals,
                    )
                }
            }
        }
        // Elapsed milliseconds from the monotonic nanosecond timer, not wall-clock time. For
        // example, 5_250_000_000 ns gives 5250.
        2 -> System.nanoTime() / 1_000_000
        3 -> {
            val view = receiver as View
            val sdkInt = Build.VERSION.SDK_INT
            // On API 30 and up, the view is flagged with setImportantForContentCapture before its
            // session is read. On API 29 only the session is read, and below 29 the result is
            // null.
            if (sdkInt >= 30) {
                ContentCaptureApi30.setImportantForContentCapture(view, 1)
            }
            if (sdkInt >= 29) {
                ContentCaptureApi29.getContentCaptureSession(view)?.let { ViewCaptureSession(it, view) }
            } else {
                null
            }
        }
        4 -> {
            val host = receiver as ComposeHostView
            // Focus is cleared only when the host or one of its descendants holds it.
            if (host.isFocused || host.hasFocus()) {
                host.clearFocus()
            }
            Unit
        }
        5 -> (receiver as ComposeHostView).focusedBounds()
        // Cases 6 and 7 do the same thing.
        6 -> (receiver as BackCallbackRegistry).refresh()
        7 -> (receiver as BackCallbackRegistry).refresh()
        8 -> {
            val vm = receiver as MibeTorViewModel
            vm.viewModelScope.launch(block = ClearCodesJob(vm))
            Unit
        }
        9 -> {
            val vm = receiver as MibeTorViewModel
            // While a checkup is running, repeated calls do nothing. statusState is set to
            // CheckupRunning before the launch, so a second call cannot start a second checkup.
            // While the car is moving, only a message is posted and the status stays unchanged.
            if (vm.statusState.value != CheckupRunning) {
                if (vm.uiState.value.isMoving()) {
                    vm.selectedState.value = "Pare o carro para fazer o check-up."
                } else {
                    vm.statusState.value = CheckupRunning
                    vm.viewModelScope.launch(block = CheckupCoroutine(vm))
                }
            }
            Unit
        }
        10 -> {
            val vm = receiver as MibeTorViewModel
            // Clearing times uses the same moving check as the checkup, but it has no running
            // guard.
            if (vm.uiState.value.isMoving()) {
                vm.selectedState.value = "Pare o carro para apagar os tempos."
            } else {
                vm.viewModelScope.launch(block = ClearTimesCoroutine(vm))
            }
            Unit
        }
        11 -> startTrip(receiver as MibeTorViewModel)
        12 -> stopTrip(receiver as MibeTorViewModel)
        13 -> {
            val vm = receiver as MibeTorViewModel
            // Without a suggested offset, nothing is launched and no message is shown.
            vm.uiState.value.speedCalibration.result.suggestedOffset?.let { speed ->
                vm.viewModelScope.launch(block = SlotSelectJob(vm, speed))
                vm.selectedState.value = "Calibração do velocímetro aplicada"
            }
            Unit
        }
        14 -> {
            (receiver as MibeTorViewModel).selectedState.value = null
            Unit
        }
        15 -> {
            val vm = receiver as MibeTorViewModel
            (vm.repository as ObdMibeTorRepository).startDemo()
            vm.selectedState.value = "Demonstração ligada: os dados são simulados"
            Unit
        }
        16 -> onAdapterDisconnected(receiver as MibeTorViewModel)
        17 -> {
            val vm = receiver as MibeTorViewModel
            val connector = vm.repository.let { it as ObdMibeTorRepository }.bluetoothConnector
            // Any earlier probe is cancelled first, so only the newest probe writes results.
            // entries is reset from the freshly loaded paired list, and the new job is stored so
            // the next call can cancel it.
            connector.pendingJob?.cancel()
            val paired = connector.loadPairedDevices()
            val addresses = paired.map { it.address }.toSet()
            connector.entries.update { ObdAdapters.newDevices(paired, emptyList()) }
            connector.pendingJob = connector.scope.launch(block = PairedDeviceProbe(connector, paired, addresses))
            Unit
        }
        18 -> {
            val vm = receiver as MibeTorViewModel
            val repo = vm.repository
            val adapterId = vm.uiState.value.settings.adapterId
            repo.let { it as ObdMibeTorRepository }.let { r ->
                r.scanJob?.cancel()
                r.scanJob = r.scope.launch(block = ConnectionStepsLoader(r, adapterId))
            }
            Unit
        }
        19 -> {
            val vm = receiver as MibeTorViewModel
            if (vm.uiState.value.isMoving()) {
                vm.selectedState.value = "Pare o carro para ler os códigos."
            } else {
                vm.viewModelScope.launch(block = ReadFaultCodesCoroutine(vm))
            }
            Unit
        }
        20 -> {
            val vm = receiver as GarageViewModel
            vm.filterActive.value = !vm.filterActive.value
            Unit
        }
        21 -> {
            val vm = receiver as LauncherViewModel
            val sound = vm.uiState.value.settings.soundEnabled
            // The soundEnabled flag is passed to playRawSound, and the dialog effect is launched
            // whether sound is enabled or not.
            vm.notifier.playRawSound("som_farol", sound, 0.85f)
            vm.viewModelScope.launch(block = PostDialogEventEffect(vm))
            Unit
        }
        22 -> {
            val vm = receiver as LauncherViewModel
            val enabled = vm.uiState.value.settings.soundEnabled
            val notifier = vm.notifier
            if (enabled) {
                // Any failure to create or schedule the tone is ignored.
                runCatching {
                    // The tone plays for 160 ms and is stopped at 210 ms. It stays in activeTones
                    // until it is released at 600 ms. Each step is wrapped in runCatching, so a
                    // failure in it does not escape the handler callback.
                    val generator = ToneGenerator(3, 85)
                    generator.startTone(1, 160)
                    val handler = notifier.handler
                    handler.postDelayed({ runCatching { generator.stopTone() } }, 210L)
                    notifier.activeTones.add(generator)
                    handler.postDelayed({
                        notifier.activeTones.remove(generator)
                        runCatching { generator.release() }
                    }, 600L)
                }
            }
            Unit
        }
        23 -> {
            val vm = receiver as LauncherViewModel
            vm.viewModelScope.launch(block = PostThirdDialogEventEffect(vm))
            Unit
        }
        24 -> {
            val vm = receiver as LauncherViewModel
            val ctx = vm.context
            // Without write-settings permission, the call opens the permission screen and leaves
            // brightness unchanged. A later call, after permission is granted, toggles it.
            if (!Settings.System.canWrite(ctx)) {
                runCatching {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:${ctx.packageName}"),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(intent)
                }.onFailure { t ->
                    Log.w("VrumLauncher", "Could not open the modify-system-settings screen", t)
                }
            } else {
                // Flips the current value of the brightness flow and applies the result with the
                // current settings.
                val newLight = !BrightnessController.brightnessFlow.value
                BrightnessController.applyScreenBrightness(ctx, newLight, vm.uiState.value.settings)
            }
            Unit
        }
        25 -> (receiver as LauncherViewModel).greetingScheduler.trigger()
        26 -> {
            val vm = receiver as LauncherViewModel
            val state = vm.uiState.value
            val nowPlaying = state.mediaInfo
                .lastPackage
                ?.takeIf { it.isNotBlank() }
            // Takes the last media package if it is not blank, otherwise the configured music
            // package if that is not blank, otherwise null. For example, lastPackage "" and
            // musicPackage "x" give "x".
            val preferred = nowPlaying ?: state.settings.musicPackage.takeIf { it.isNotBlank() }
            vm.viewModelScope.launch(block = OpenMusicAppTask(null, vm, preferred))
            Unit
        }
        27 -> (receiver as LauncherViewModel).openSettingsScreen(
            if (Build.VERSION.SDK_INT >= 29) Settings.Panel.ACTION_WIFI else Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_WIFI_SETTINGS,
        )
        28 -> (receiver as LauncherViewModel).openSettingsScreen(
            Settings.ACTION_BLUETOOTH_SETTINGS,
            Settings.ACTION_SETTINGS,
        )
        else -> {
            val vm = receiver as LauncherViewModel
            // Intents are tried in this order: voice command, then voice assist, then assist.
            val attempts = listOf(
                Intent("android.intent.action.VOICE_COMMAND"),
                Intent(Intent.ACTION_VOICE_ASSIST),
                Intent(Intent.ACTION_ASSIST),
            )
            // Stops at the first assistant that can be started.
            for (intent in attempts) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A failed startActivity, such as when no activity handles the intent, moves on to
                // the next intent. If all three fail, nothing happens.
                if (runCatching { vm.context.startActivity(intent) }.isSuccess) break
            }
            Unit
        }
    }

    /**
     * The clock is read once, and the same time is used for the snapshot and the tick. Inside the
     * lock, the trip is marked active, and only an idle meter is replaced. For example, an idle
     * meter with tripId 4 becomes a WAITING_MOVE meter with tripId 5, while a meter in any other
     * phase is kept. tick runs after the lock is released.
     */
    private fun startTrip(vm: MibeTorViewModel) {
        val repo = vm.repository as ObdMibeTorRepository
        val trip = repo.tripTracker
        val nowMs = trip.clock()
        synchronized(trip.lock) {
            trip.active = true
            var meter = trip.meter
            // Only an idle meter starts a new trip.
            if (meter.phase == DrivePhase.IDLE) {
                meter = DriveTripMeter(DrivePhase.WAITING_MOVE, 1L + meter.tripId)
            }
            trip.meter = meter
            trip.progress.value = meter.snapshot(0f, nowMs)
        }
        trip.tick(nowMs)
        repo.sensorReader.scoreTracker.onTripStarted()
        // The trip starts whether or not the adapter is connected. The message only says that
        // consumption cannot be measured yet.
        if (vm.uiState.value.telemetry.connection !in ConnectionStateSet.CONNECTED_STATES) {
            vm.selectedState.value =
                "Viagem pronta. Conecte o adaptador OBD2 para medir o consumo."
        }
    }

    private fun stopTrip(vm: MibeTorViewModel) {
        val repo = vm.repository as ObdMibeTorRepository
        val tracker = repo.sensorReader.scoreTracker
        // The score is unpublished and recomputed under the tracker lock. After that, the
        // trip-state update runs on the repository scope.
        synchronized(tracker.lock) {
            tracker.published = false
            tracker.updateScore()
        }
        repo.scope.launch(block = TripStateUpdate(repo))
    }

    private fun onAdapterDisconnected(vm: MibeTorViewModel) {
        with(vm.autoConnector as ObdAutoConnector) {
            // Auto-connect is marked suspended, with no next due time, under the tracker's monitor
            // before the repository disconnects.
            synchronized(connectionTracker) {
                connectionTracker.suspended = true
                connectionTracker.nextDueMs = null
            }
        }
        vm.repository.let { it as ObdMibeTorRepository }.disconnect()
        vm.selectedState.value = "Adaptador desconectado"
    }
}
