package app.vehicle

/** Estado da bateria: observação atual e histórico. */
data class BatteryState(
    val watch: BatteryWatch = BatteryWatch(),
    val history: BatteryHistory = BatteryHistory(),
)
