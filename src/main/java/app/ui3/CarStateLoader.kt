package app.ui3

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.car.ShadeStyle
import app.car.WheelMath
import br.app.vrum.launcher.domain.model.CarRender3D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes the car's layers from its bundled assets into [CarRenderData] and
 * publishes them, or calls the failure callback when any layer can't be loaded.
 */
private suspend fun loadCarState(
    context: Context,
    carId: String,
    onFailure: MutableState<() -> Unit>,
    carState: MutableState<CarRenderData?>,
) {
    // Asset reads and decoding run on IO, and the state is written back on the caller's context.
    val data = withContext(Dispatchers.IO) {
        val base = "cars3d/$carId"
        // Any failing layer or meta read makes the whole result null, so no partial car is
        // published.
        runCatching {
            val meta = WheelMath.metaDecoder.decodeFromString<CarRender3D.Meta>(
                CarAssets.readAsset(context, "$base/meta.json"),
            )
            // Rims and front tyre load only when wheelBox has exactly four entries. Otherwise they
            // stay null and rimGain stays 1.
            val rimless = meta.wheelBox.size == 4
            val rims = if (rimless) loadAssetBitmap(context, "$base/rims.webp") else null
            val paint = loadAssetBitmap(context, "$base/paint.webp")
            val rest = loadAssetBitmap(context, "$base/rest.webp")
            val glowHeadDark = loadAssetBitmap(context, "$base/glow_head.webp")
            val glowTailDark = loadAssetBitmap(context, "$base/glow_tail.webp")
            val wheels = loadAssetBitmap(context, "$base/wheels.webp")
            val tyreFront = if (rimless) loadAssetBitmap(context, "$base/tyre_front.webp") else null
            // Rim boost is derived from the rims' own brightness, between 1× and 4×.
            val rimGain = if (rims != null) {
                val brightness = CarAssets.meanBrightness(rims)
                // Brightness 0.3 gives 2×, 0.1 is clamped to 4×, and 0.8 to 1×. Zero takes 4×
                // directly rather than dividing by zero.
                if (brightness <= 0f) 4f else (0.6f / brightness).coerceIn(1f, 4f)
            } else {
                1f
            }
            // Needs rest and the dark glow layers loaded first.
            val lampHead = CarAssets.renderLampOff(ShadeStyle.FOSCO, glowHeadDark, rest)
            val lampTail = CarAssets.renderLampOff(ShadeStyle.DARK, glowTailDark, rest)
            CarRenderData(
                meta = meta, paint = paint, rest = rest,
                wheels = wheels, rims = rims, tyreFront = tyreFront,
                glowHeadDark = glowHeadDark, glowTailDark = glowTailDark,
                rimGain = rimGain,
                lampHead = lampHead, lampTail = lampTail,
            )
        }.onFailure {
            Log.w("CarRender3D", "Could not load 3D layers for $carId", it)
        }.getOrNull()
    }
    if (data == null) {
        // Reads the callback's current value at failure time.
        onFailure.value()
    } else {
        carState.value = data
    }
}
