package app.obd

class SaveSlotCoroutine(
    val owner: MibeTorRepository,
    val value: String,
    val slot: Int,
) {
    suspend operator fun invoke() {
        // Kind 0 stores value as the Wi-Fi address and slot as the port, and selects Wi-Fi.
        owner.rememberAdapter(SlotUpdateAction(slot, 0, value))
    }
}
