/*
 * Wraps the details that hold the air temperature of one time step's instant reading.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Instant")
data class Instant(val details: Details)
