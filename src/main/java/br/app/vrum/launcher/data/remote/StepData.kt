/*
 * Groups one step's required instant reading with next-1-hour and next-6-hour periods that decode
 * to null when absent.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.StepData")
data class StepData(
    val instant: Instant,
    @SerialName("next_1_hours") val next1Hours: Period? = null,
    @SerialName("next_6_hours") val next6Hours: Period? = null
)
