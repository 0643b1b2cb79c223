/*
 * Serializable gear profile with a version and two Int-to-Int maps; the shared Json instance skips
 * unknown keys when decoding.
 */
package br.app.vrum.launcher.domain.obd

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class GearProfile(
    val version: Int = 1,
    val steady: Map<Int, Int> = emptyMap(),
    val launch: Map<Int, Int> = emptyMap(),
) {
    companion object {
        val json: Json = Json { ignoreUnknownKeys = true }
    }
}
