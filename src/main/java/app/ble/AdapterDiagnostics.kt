/*
 * Runs setup checks for a Bluetooth or Wi-Fi OBD adapter and reports the results as
 * AdapterTestStep rows. Each check calls the sink several times. Every call passes the whole list
 * again, so a step shown as pending (null result) is later replaced by its outcome. The Bluetooth
 * check reads the adapter state and the bonded devices from bondedSource. The Wi-Fi check reads
 * the current network and then probes host and port off the main thread. Steps that only a real
 * connection can settle stay pending, with the note that they are tested on connect.
 */
package app.ble

import android.bluetooth.BluetoothManager
import android.content.Context
import app.car.AdapterTestStep
import app.vehicle.ObdAdapters
import app.work.VolumeIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AdapterDiagnostics(
    val context: Context,
    val bondedSource: CarCabinLayers
) {
    /**
     * First emits the device state with a pending adapter step, then, after a short pause, the
     * final list with three more steps left pending.
     */
    suspend fun checkBluetooth(address: String, name: String?, sink: (List<AdapterTestStep>) -> Any?) {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = manager?.adapter
        // A null adapter, or an exception thrown by isEnabled, counts as switched off.
        val enabled = runCatching { adapter?.isEnabled == true }.getOrDefault(false)
        val haveOnIt = AdapterTestStep(
            "Bluetooth do aparelho",
            enabled,
            if (enabled) "Ativo" else "Desligado: ligue o Bluetooth da central"
        )
        sink.invoke(listOf(haveOnIt, AdapterTestStep("Adaptador no Bluetooth", null, "Verificando…")))
        delay(300)
        val paired = bondedSource.pairedDevices()
        // Addresses compare without case, so AA:BB:… matches aa:bb:…. Failing that, any bonded
        // device with a known adapter name is taken.
        val exact = paired.firstOrNull { it.address.equals(address, ignoreCase = true) }
        val friendly = exact ?: paired.firstOrNull { ObdAdapters.isKnownAdapter(it.name) }
        // A named device that is not bonded at the given address is treated as a BLE adapter that
        // needs no pairing. This branch wins even when friendly found some other known bonded
        // adapter.
        val connectable =
            enabled && name != null && exact == null
        val isPaired =
            enabled && friendly != null
        sink.invoke(
            listOf(
                haveOnIt,
                if (connectable) {
                    AdapterTestStep(
                        "Adaptador no Bluetooth",
                        true,
                        "BLE, não precisa parear: $name. Toque nele na lista para conectar"
                    )
                } else if (isPaired) {
                    AdapterTestStep(
                        "Adaptador no Bluetooth",
                        true,
                        "Pareado: ${friendly?.name}. Toque nele na lista para conectar"
                    )
                } else {
                    AdapterTestStep(
                        "Adaptador no Bluetooth",
                        false,
                        "Não está na lista. Toque em Buscar Bluetooth e no adaptador: o Vrum conecta sozinho"
                    )
                }
            ) + listOf(
                "Conexão serial",
                "Resposta do chip",
                "Comunicação com o carro"
            ).map { AdapterTestStep(it, null, "Testado ao conectar") }
        )
    }

    suspend fun checkWifi(host: String, port: Int, sink: (List<AdapterTestStep>) -> Any?) {
        // Without a current network the probe is skipped: only two steps are emitted, the adapter
        // step marked failed, and the method returns.
        val connected = VolumeIcons.currentWifiNetwork(context) != null
        val wifiOk = AdapterTestStep(
            "Wi-Fi da central",
            connected,
            if (connected) "Ligado a uma rede"
            else "O Wi-Fi da central não está em nenhuma rede. Ligue o Wi-Fi na rede do adaptador (ex.: WiFi_OBDII) e tente de novo"
        )
        if (!connected) {
            sink.invoke(
                listOf(
                    wifiOk,
                    AdapterTestStep("Adaptador no Wi-Fi", false, "Sem Wi-Fi, não dá para testar")
                )
            )
            return
        }
        sink.invoke(
            listOf(
                wifiOk,
                AdapterTestStep("Adaptador no Wi-Fi", null, "Testando $host:$port…")
            )
        )
        // The probe runs on the IO dispatcher with WifiProbe as the block, and its result is cast
        // to Boolean; true selects the answered-on-this-port step.
        val reached = withContext(
            Dispatchers.IO,
            WifiProbe(this@AdapterDiagnostics, host, port)
        ) as Boolean
        sink.invoke(
            listOf(
                wifiOk,
                if (reached) {
                    AdapterTestStep(
                        "Adaptador no Wi-Fi",
                        true,
                        "Respondeu em $host:$port. Toque em Conectar Wi-Fi"
                    )
                } else {
                    AdapterTestStep(
                        "Adaptador no Wi-Fi",
                        false,
                        "Sem resposta em $host:$port. Confira a rede do adaptador (ex.: WiFi_OBDII) e o endereço em Editar Wi-Fi"
                    )
                }
            ) + listOf(
                "Resposta do chip",
                "Comunicação com o carro"
            ).map { AdapterTestStep(it, null, "Testado ao conectar") }
        )
    }

    private companion object
}
