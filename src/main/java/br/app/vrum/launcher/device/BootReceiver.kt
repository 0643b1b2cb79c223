/*
 * Reacts to ignition broadcasts once PowerEvents has classified them. On power-on it stamps the
 * ignition time on the OBD connector, wakes it, saves the boot-relative ignition time and emits an
 * ignition event. It then reads settings asynchronously and lets PowerEvents.planPowerOn decide
 * whether to start the trip service and bring MainActivity forward. On power-off it stops the trip
 * service and, under the connector's lock, marks ignition off and disconnects unless the
 * connection is in demo status. StartupLog is initialized first because every later step logs
 * through it.
 */
package br.app.vrum.launcher.device

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import br.app.vrum.launcher.MainActivity
import app.launcher.ui.WelcomeMarks
import app.media.control.SettingsRepository
import app.vehicle.ConnectionViewModel
import app.ble.ObdAutoConnector
import app.car.DrivingSettings
import app.car.ConnectionStatus
import app.obd.MibeTorRepository
import app.obd.DataStoreSettings
import app.trip.SavedStateMapper
import app.ignition.IgnitionEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reage à ignição do carro. Ao ligar, avisa o conector do OBD, marca a hora da ignição e decide se
 * inicia a viagem e se traz o Vrum para a frente; ao desligar, para a viagem e solta a conexão.
 */
class BootReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Injected lazily through Koin, so each dependency is resolved on first use inside onReceive
     * or the coroutine.
     */
    private val settingsRepository: SettingsRepository by inject()
    private val obdAutoConnector: ConnectionViewModel by inject()
    private val ignitionEvents: IgnitionEvents by inject()
    private val welcomeMarks: WelcomeMarks by inject()

    override fun onReceive(context: Context, intent: Intent) {
        StartupLog.init(context)
        StartupLog.log("Aviso recebido: ${intent.action}")

        when (PowerEvents.classify(intent.action)) {
            PowerEvent.POWER_ON -> {
                val appContext = context.applicationContext

                val connector = obdAutoConnector as ObdAutoConnector
                // Passes the connector's own clock reading, so the ignition mark uses the same
                // time source as the connector's other timing.
                connector.ignition.markOn(connector.clock())
                connector.wakeups.trySend(Unit)

                // commit() writes synchronously, so the ignition time is stored before the
                // power-on plan runs; elapsedRealtime counts from boot, deep sleep included.
                welcomeMarks.prefs.edit().putLong("ignition_at", SystemClock.elapsedRealtime()).commit()
                ignitionEvents.events.tryEmit(Unit)
                handlePowerOn(appContext)
            }
            // Carro desligado: encerra a viagem e solta a conexão, menos no modo de demonstração.
            PowerEvent.POWER_OFF -> {
                TripService.stop(context)
                val connector = obdAutoConnector as ObdAutoConnector
                // Holding connector.lock keeps markOff and the disconnect from interleaving with
                // other code that locks the same object.
                synchronized(connector.lock) {
                    connector.ignition.markOff()
                    // In DEMO status the connection is left open, so demo data keeps flowing after
                    // the car is switched off.
                    if ((connector.repository as MibeTorRepository).state.value.status != ConnectionStatus.DEMO) {
                        (connector.repository as MibeTorRepository).disconnect()
                    }
                }
            }
            // Actions that PowerEvents does not recognize are ignored.
            null -> Unit
        }
    }

    private fun handlePowerOn(context: Context) {
        // goAsync keeps the broadcast alive after onReceive returns; the finally block calls
        // finish on every path, including timeouts and exceptions.
        val pending = goAsync()
        // A fresh SupervisorJob scope per broadcast, not tied to any lifecycle, so the work
        // continues until pending.finish.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            try {
                // Sem resposta a tempo, segue com as configurações padrão.
                val settings =
                    withTimeoutOrNull(SETTINGS_TIMEOUT_MS) {
                        (settingsRepository as DataStoreSettings).store.data.first()
                    } ?: DrivingSettings.DEFAULT

                // The last argument is true only when the user had chosen Vrum as home and the
                // current default home activity now resolves to another package.
                val plan = PowerEvents.planPowerOn(
                    hasLocation = hasLocation(context),
                    hasOverlay = canDrawOverlays(context),
                    openOnBoot = settings.openOnBoot,
                    savingEnabled = SavedStateMapper.map(
                        settings,
                        Settings.System.canWrite(context)
                    ).shouldTrack(),
                    // Se o Vrum foi escolhido como tela inicial e deixou de ser.
                    HomeChoice.isLost(
                        HomeChoice.wasChosen(context),
                        context.packageManager
                            .resolveActivity(
                                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                                PackageManager.MATCH_DEFAULT_ONLY,
                            )
                            ?.activityInfo?.packageName == context.packageName,
                    ),
                )
                // The trip service starts before the bring-to-front decision is logged, so a
                // failure to open the activity does not stop the trip.
                if (plan.startTrip) TripService.start(context)

                StartupLog.log(
                    "Ao ligar: vir para a frente=${plan.bringToFront} " +
                        "(abrir com ignição=${settings.openOnBoot}, sobrepor=${canDrawOverlays(context)}, " +
                        "tela inicial=${StartupLog.currentHome(context)})"
                )

                if (plan.bringToFront) {
                    runCatching {
                        context.startActivity(
                            Intent(context, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    }.onSuccess {
                        StartupLog.log("Ao ligar: pediu para abrir o Vrum")
                    }.onFailure {
                        StartupLog.log("Ao ligar: falhou ao abrir (${it.javaClass.simpleName})")
                        // Rethrown so the outer catch also records the failure in the system log
                        // with its stack trace.
                        throw it
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Power-on handling failed", e)
            } finally {
                pending.finish()
            }
        }
    }

    private fun hasLocation(context: Context) =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private fun canDrawOverlays(context: Context): Boolean =
        Settings.canDrawOverlays(context)

    private companion object {
        const val TAG = "BootReceiver"
        // If the settings store has not produced its first value within three seconds,
        // DrivingSettings.DEFAULT is used instead.
        const val SETTINGS_TIMEOUT_MS = 3_000L
    }
}
