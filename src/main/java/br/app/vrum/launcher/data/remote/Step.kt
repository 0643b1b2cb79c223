/*
 * One entry of the timeseries, whose forecast values sit under its data field.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Step")
data class Step(val data: StepData)
