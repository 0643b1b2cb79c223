package app.car

/** Adaptador OBD disponível para conexão. */
data class ObdDeviceItem(
    val name: String,
    val address: String,
    val isBle: Boolean,
    val isPaired: Boolean,
)
