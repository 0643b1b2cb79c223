/*
 * Fills the owner's liveSensors list with adapter test steps, or hands the check to
 * adapterDiagnostics. In demo mode or when already connected it writes a fixed list of passing
 * steps and stops; otherwise it reads the saved settings once and picks the Wi-Fi or Bluetooth
 * check from the stored connection kind. The class is itself a suspending function of a scope, so
 * it can be launched directly; the scope goes unused.
 */
package app.obd

import app.ble.DispatchLambda
import app.car.AdapterTestStep
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.ConnectionType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

internal class ConnectionStepsLoader(
    private val owner: ConnectionViewModel,
    private val deviceAddress: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** ViewModelAction kind 18 launches it: [load]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()


    suspend fun load() {
        val connectionState = owner.uiState.value
        val freezeFrameState = owner.liveSensors

        // Demo is tested before status, so a demo session shows its simulated steps even when
        // marked connected.
        if (connectionState.source == ConnectionMode.DEMO) {
            freezeFrameState.value = listOf(
                AdapterTestStep("Adaptador no Bluetooth", true, "Demonstração: sem adaptador real"),
                AdapterTestStep("Conexão serial", true, "Simulada"),
                AdapterTestStep("Resposta do chip", true, "Simulado"),
                AdapterTestStep("Tensão na tomada", true, "14,1 V (simulado)"),
                AdapterTestStep("Comunicação com o carro", true, "CAN 11 bits, 500 kbps (simulado)"),
            )
            return
        }

        if (connectionState.status == ConnectionStatus.CONNECTED) {
            freezeFrameState.value = listOf(
                "Adaptador no Bluetooth",
                "Conexão serial",
                "Resposta do chip",
                "Comunicação com o carro",
            ).map { name ->
                AdapterTestStep(name, true, "OK, conectado agora")
            }
            return
        }

        // Only the first emitted settings value is read; any failure but cancellation gives null,
        // which falls to the Bluetooth branch with no device name, while cancellation is rethrown
        // so the coroutine still stops.
        val settings = try {
            owner.settingsRepository.settings.first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

        val log = DispatchLambda(1, owner)
        // The Wi-Fi and BLE branches can use settings unchecked because a null settings makes the
        // subject null; a missing or other kind checks the device address alone.
        when (settings?.obdConnectionKind) {
            ConnectionType.WIFI -> owner.adapterDiagnostics.checkWifi(
                settings.obdWifiHost,
                settings.obdWifiPort,
                log,
            )
            ConnectionType.BLE -> {
                val deviceName = settings.obdBtName ?: "adaptador BLE"
                owner.adapterDiagnostics.checkBluetooth(
                    deviceAddress,
                    deviceName,
                    log,
                )
            }
            else -> owner.adapterDiagnostics.checkBluetooth(
                deviceAddress,
                null,
                log,
            )
        }
    }
}
