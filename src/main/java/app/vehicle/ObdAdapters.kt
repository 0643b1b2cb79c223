package app.vehicle

import app.car.ObdDeviceItem

object ObdAdapters {
    /** PINs comuns de adapters OBD. */
    val pins = listOf("1234", "0000", "6789", "1111")

    /** Nomes conhecidos de adapters OBD Bluetooth. */
    private val adapterNames = listOf(
        "OBD", "ELM", "V-LINK", "VLINK", "VGATE", "ICAR", "KONNWEI", "VEEPEAK",
    )

    /** The known adapter names, as BondStateReceiver reads them. */
    val adapterList: List<String> get() = adapterNames

    /** Parece (por nome) um adapter OBD? null/branco → false. */
    fun isKnownAdapter(name: String?): Boolean =
        name != null && name.isNotBlank() && adapterNames.any { name.contains(it, ignoreCase = true) }

    /**
     * Acrescenta à lista atual os dispositivos encontrados com nome e endereço ainda não vistos
     * (sem repetir `address`) e ordena, adapters conhecidos no topo.
     */
    fun newDevices(
        current: List<ObdDeviceItem>,
        found: List<ObdDeviceItem>,
    ): List<ObdDeviceItem> {
        // Found devices whose address is already listed are dropped.
        val seen = current.map { it.address }.toSet()
        val added = found
            .filter { it.name.isNotBlank() && it.address !in seen }
            .distinctBy { it.address }
        // The sort is stable: known adapters go first, and each group keeps current-then-added
        // order.
        return (current + added)
            .sortedByDescending { isKnownAdapter(it.name) }
    }

    /** The picker's list after a scan finding (StateUpdateLambda 0): [newDevices]. */
    fun merge(current: List<ObdDeviceItem>, found: List<ObdDeviceItem>): List<ObdDeviceItem> = newDevices(current, found)

    /** Dispositivo provavelmente BLE: marcado como BLE ou com nome iniciado por IOS / contendo BLE. */
    fun isBleDevice(device: ObdDeviceItem): Boolean {
        val name = device.name.trim()
        // Case-insensitive substring match, so any name containing BLE counts, e.g. "TABLET".
        return device.isBle || name.startsWith("IOS", ignoreCase = true) || name.contains("BLE", ignoreCase = true)
    }
}
