package app.ui3

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import app.car.LayerImage
import app.car.ShadeStyle
import app.car.WheelMath
import app.car.renderLayers
import br.app.vrum.launcher.domain.model.CarRender3D

/** The layers of a car's 3D render (assets/cars3d/<car>), decoded and ready to draw. */
class CarRenderData(
    val meta: CarRender3D.Meta,
    val paint: ImageBitmap,
    val rest: ImageBitmap,
    val wheels: ImageBitmap,
    val rims: ImageBitmap?,
    val tyreFront: ImageBitmap?,
    val glowHeadDark: ImageBitmap,
    val glowTailDark: ImageBitmap,
    /** Brightening of the rim layer, so dark rims take a colour (1..4). */
    val rimGain: Float,
    /** The head and tail lamps drawn "off": the lenses shaded, cut by their glow layers. */
    val lampHead: LayerImage?,
    val lampTail: LayerImage?,
)

object CarAssets {
    /** Whether the car's 3D render is bundled (assets/cars3d/<carId>/meta.json). */
    fun hasCar(context: Context, carId: String): Boolean =
        runCatching { context.assets.list("cars3d/$carId")?.contains("meta.json") == true }.getOrDefault(false)

    fun readAsset(context: Context, path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    /** Mean luminance (0..1) of the visible pixels (alpha 128 or more); 0 when none is. */
    fun meanBrightness(image: ImageBitmap): Float {
        val px = IntArray(image.width * image.height)
        image.readPixels(px)
        var sum = 0f
        var count = 0
        for (p in px) {
            if ((p ushr 24) < 128) continue
            sum += WheelMath.luminance((p shr 16) and 0xFF, (p shr 8) and 0xFF, p and 0xFF)
            count++
        }
        return if (count == 0) 0f else sum / count
    }

    /** The lamp lenses of [rest] in [style], where the [glow] layer shows, or null without a lamp. */
    fun renderLampOff(style: ShadeStyle, glow: ImageBitmap, rest: ImageBitmap): LayerImage? {
        if (glow.width != rest.width || glow.height != rest.height) return null
        val alpha = IntArray(glow.width * glow.height).also { glow.readPixels(it) }
        val px = IntArray(rest.width * rest.height).also { rest.readPixels(it) }
        return renderLayers(style, alpha, px, rest.width, rest.height)
    }
}

/** The render assets, under the name the availability check uses. */
typealias CarRenderer = CarAssets
