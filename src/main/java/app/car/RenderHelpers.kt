package app.car

fun pointsFromCoords(vararg coords: Float): ArrayList<FloatPoint> {
    require(coords.size % 2 == 0) { "coordinates must come in x,y pairs" }
    val pts = ArrayList<FloatPoint>(coords.size / 2)
    for (i in 0 until coords.size step 2) pts.add(FloatPoint(coords[i], coords[i + 1]))
    return pts
}
val lightShades = floatArrayOf(0.92f, 0.95f, 1.0f)
val darkShades = floatArrayOf(0.85f, 0.9f, 1.0f)

/**
 * Rounds to the nearest byte and clamps the result, so 0.5 gives 128.
 */
fun toByte(f: Float): Int = (f * 255f + 0.5f).toInt().coerceIn(0, 255)

/**
 * Gera a camada de sombreamento recortada na área da máscara [alpha], com o
 * tom calculado a partir da luminância de [px] conforme [style]. Retorna null
 * se a máscara estiver vazia.
 */
fun renderLayers(
    style: ShadeStyle,
    alpha: IntArray,
    px: IntArray,
    w: Int,
    h: Int,
): LayerImage? {
    require(alpha.size == w * h && px.size == w * h) {
        "layers are not $w x $h"
    }

    // Camada de áreas pintáveis suavizada (smoothstep) para borda natural.
    val mask = FloatArray(w * h)
    for (i in mask.indices) {
        // Smoothstep over mask alpha 0.45..0.85: a byte of 114 or less gives 0, 217 or more gives
        // 1, and 166 gives about 0.50.
        val t = (((alpha[i] ushr 24) / 255f - 0.45f) / (0.85f - 0.45f)).coerceIn(0f, 1f)
        mask[i] = t * t * (3f - 2f * t)
    }

    // Bbox da máscara (onde realmente há cor para pintar).
    var l = w; var t = h; var r = -1; var b = -1
    // If no pixel has mask > 0, r stays -1 and the function returns null.
    for (y in 0 until h) for (x in 0 until w) {
        if (mask[y * w + x] <= 0f) continue
        if (x < l) l = x
        if (x > r) r = x
        if (y < t) t = y
        if (y > b) b = y
    }
    val mb = if (r < 0) null else Bounds(l, t, r - l + 1, b - t + 1)
    mb ?: return null

    val mw = mb.w
    val mh = mb.h
    val mpx = IntArray(mw * mh)
    val rgb = FloatArray(3)
    for (dy in 0 until mh) {
        for (dx in 0 until mw) {
            val s = (mb.y + dy) * w + (mb.x + dx)
            val m = mask[s]
            // Pixels outside the mask are skipped and stay 0, which is fully transparent.
            if (m <= 0f) continue

            val a = (px[s] ushr 24) / 255f
            val lum = luminance((px[s] shr 16) and 0xFF, (px[s] shr 8) and 0xFF, px[s] and 0xFF)
            // Luminância do pixel composta sobre um fundo de 0.3 conforme sua transparência.
            val shade = (1f - a) * 0.3f + lum * a

            when (style) {
                ShadeStyle.FOSCO -> {
                    // Shade 0 gives 0.32. The value saturates at 1 from shade 0.85 upward.
                    val v = (0.32f + shade * 0.8f).coerceIn(0f, 1f)
                    for (c in 0 until 3) rgb[c] = lightShades[c] * v
                }
                ShadeStyle.DARK -> {
                    // Red dominates here, and green equals blue. With shade in 0..1 every channel
                    // stays below 1, so no clamp is needed.
                    rgb[0] = 0.3f + 0.55f * shade
                    rgb[1] = 0.03f + 0.1f * shade
                    rgb[2] = rgb[1]
                }
            }

            val ri = toByte(rgb[0])
            val gi = toByte(rgb[1])
            val bi = toByte(rgb[2])
            // The output alpha is capped at 0.9 of the mask, so the byte is at most 230.
            mpx[dy * mw + dx] = (toByte(m * 0.9f) shl 24) or (ri shl 16) or (gi shl 8) or bi
        }
    }
    // The layer's origin is the bbox corner in full-image coordinates.
    return LayerImage(mb.x, mb.y, mw, mh, mpx)
}

/** true se algum pixel da linha [y] tem alfa significativo (>= 128). */
fun isRowOpaque(w: Int, y: Int, alpha: IntArray): Boolean {
    for (x in 0 until w) if ((alpha[y * w + x] ushr 24) >= 128) return true
    return false
}

/** Seleciona o carro pelo id salvo; se ausente, o carro padrão; senão, o primeiro da lista. */
fun pickColor(cars: List<GarageCar>, car: DrivingSettings): GarageCar =
        cars.find { cs -> cs.id == car.selectedCarId } ?: cars.find { cs -> cs.id == DrivingSettings.DEFAULT.selectedCarId } ?: cars.first()

/** Rótulo de exibição do aro: "de fábrica" ou "aro N". */
fun wheelLabel(style: WheelStyle, size: Int): String {
    // The size is clamped to 14..20 first. FABRICA is shown relative to 17, so 22 becomes "de
    // fábrica +3".
    val tam = size.coerceIn(14, 20)
    return if (style == WheelStyle.FABRICA) {
        val d = tam - 17
        when {
            d == 0 -> "de fábrica"
            d > 0  -> "de fábrica +$d"
            else   -> "de fábrica −${-d}"
        }
    } else {
        "aro $tam"
    }
}
