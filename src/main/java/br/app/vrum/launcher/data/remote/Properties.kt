/*
 * Holds the timeseries list; decoding requires this key, though the list itself may be empty.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Properties")
data class Properties(val timeseries: List<Step>)
