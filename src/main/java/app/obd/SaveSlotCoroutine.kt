package app.obd

class SaveSlotCoroutine(
    val owner: MibeTorRepository,
    val value: String,
    val slot: Int,
) {
    /** ConnectAttemptCoroutine's form: the compiled lambda's continuation comes last, unused. */
    constructor(owner: MibeTorRepository, value: String, slot: Int, completion: kotlin.coroutines.Continuation<*>?) : this(owner, value, slot)

    suspend operator fun invoke() {
        // Kind 0 stores value as the Wi-Fi address and slot as the port, and selects Wi-Fi.
        owner.rememberAdapter(SlotUpdateAction(slot, 0, value))
    }
}
