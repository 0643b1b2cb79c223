package br.app.vrum.launcher.domain.model

import app.car.GlassBox
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlin.math.roundToInt

/** Modelos serializados do render 3D de carros. */
object CarRender3D {

    /**
     * Kit de rodas por vista: tamanho do quadro, geometria por vista e
     * polegadas por roda.
     */
    @Serializable
    data class Kit(
        /** Lado do quadro. */
        val size: Int,
        /** Mapa vista -> geometria de roda. */
        val views: Map<String, KitView>,
        /** Polegadas por roda; vazio quando ausente. */
        val inches: List<Int> = emptyList(),
    )

    /** Geometria de uma vista. */
    @Serializable
    data class KitView(
        val cx: Float,
        val cy: Float,
        val r: Float,
        // Pivô e eixos opcionais; vazios quando ausentes.
        val pivot: List<Float> = emptyList(),
        val axisX: List<Float> = emptyList(),
        val axisZ: List<Float> = emptyList(),
    )

    /** Geometria de uma roda; pivô e eixos vazios quando ausentes. */
    @Serializable
    data class Wheel(
        val cx: Float,
        val cy: Float,
        val r: Float,
        val pivot: List<Float> = emptyList(),
        val axisX: List<Float> = emptyList(),
        val axisZ: List<Float> = emptyList(),
        // Pivô do disco interno; vazio quando ausente.
        val rimPivot: List<Float> = emptyList(),
    )

    /** Meta do carro: size + wheels, mais dois blocos opcionais. */
    @Serializable
    data class Meta(
        val size: List<Int>,
        val wheels: List<Wheel>,
        val wheelBox: List<Int> = emptyList(),
        // [x, y, w, h] em px, dentro de size. null => sem caixa.
        val glassBox: JsonElement? = null,
    ) {
        init {
            // Fails deserialization with IllegalArgumentException, so width, height and the bounds
            // check always see two positive values.
            require(size.size == 2 && size.all { it > 0 }) { "meta size must be [width, height]" }
        }

        val width: Int get() = size[0]

        val height: Int get() = size[1]

        // Valores numéricos float (100.0) são aceitos e arredondados; strings
        // e valores não finitos invalidam a caixa.
        fun glassRect(): GlassBox? {
            val arr = (glassBox as? JsonArray) ?: return null
            if (arr.size != 4) return null
            val v = arr.map { (it as? JsonPrimitive)?.takeUnless { p -> p.isString }
                ?.content?.toDoubleOrNull()?.takeIf { d -> !d.isInfinite() && !d.isNaN() }
                ?.roundToInt() ?: return null }
            // Safe to destructure because exactly four entries were checked.
            val (x, y, w, h) = v
            // Uses x <= width - w instead of x + w <= width so the sum cannot overflow Int. With
            // width 100 and w 30, x may be at most 70.
            return if (x >= 0 && y >= 0 && w > 0 && h > 0 && x <= width - w && y <= height - h) {
                GlassBox(x, y, w, h)
            } else null
        }
    }
}
