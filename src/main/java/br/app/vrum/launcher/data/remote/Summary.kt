/*
 * Carries a period's weather symbol code, a string the JSON must supply under symbol_code.
 */
package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("br.app.vrum.launcher.data.remote.MetNorwayWeatherRepository.Summary")
data class Summary(@SerialName("symbol_code") val symbolCode: String)
