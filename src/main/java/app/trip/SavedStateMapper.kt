package app.trip

import app.car.DrivingSettings

/** O que as configurações salvas decidem na partida do carro. */
object SavedStateMapper {
    class PowerOnSettings(
        private val trackTrips: Boolean,
        /** O app pode mudar as configurações do sistema (brilho). */
        val canWriteSettings: Boolean,
    ) {
        /** Grava a viagem ao ligar? */
        fun shouldTrack(): Boolean = trackTrips
    }

    fun map(settings: DrivingSettings, canWriteSettings: Boolean): PowerOnSettings =
        PowerOnSettings(settings.trackTrips, canWriteSettings)
}
