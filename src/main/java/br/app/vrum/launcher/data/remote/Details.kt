package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// --- MET Norway forecast mapped to Kotlin ---

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Details")
data class Details(
    @SerialName("air_temperature") val airTemperature: Double
)
