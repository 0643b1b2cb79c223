/*
 * Top-level decoded forecast object, reaching the list of time steps through its properties field.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Forecast")
data class Forecast(val properties: Properties)
