/*
 * Describes a serializable logo file: a view-box size, default 24, and string-keyed string
 * entries.
 */
package br.app.vrum.launcher.domain.model

import kotlinx.serialization.Serializable

object BrandLogos {

    @Serializable
    data class File(
        val viewBox: Float = 24f,
        val logos: Map<String, String> = emptyMap(),
    )
}
