/*
 * Loads the ghost car from app assets: it decodes a metadata JSON file read as UTF-8, loads a WebP
 * bitmap, and wraps both in a Result, so any exception becomes a logged failure instead of
 * propagating.
 */
package app.dashboard

import android.content.Context
import android.util.Log
import app.car.WheelMath as CarRenderJson
import app.ui3.loadAssetBitmap

object GhostCarLoader {
    suspend fun load(
        context: Context
    ): Result<GhostCarData> {
        return runCatching {
            val meta = context.assets.open("cars3d/honda-civic/meta.json").use { stream ->
                CarRenderJson.decodeMeta(stream.readBytes().toString(Charsets.UTF_8))
            }
            val image = loadAssetBitmap(context, "home/ghost_honda-civic.webp")
            GhostCarData(meta, image)
        }.onFailure { e ->
            Log.w("GhostCar", "Could not load the ghost car", e)
        }
    }
}
