/*
 * Forecast for a following period; summary becomes null when the JSON omits it.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Period")
data class Period(val summary: Summary? = null)
