/*
 * Plain record of one BLE characteristic's service, UUID and write/notify capabilities.
 */
package app.ble

data class BleCharacteristicInfo(
    val service: String,
    val uuid: String,
    val canNotify: Boolean,
    val canWrite: Boolean,
    val canWriteNoResponse: Boolean
)
