/*
 * Reports whether a car has assets and a meta.json whose decoded metadata gives a non-null
 * glassRect; an exception while reading or decoding that file yields false.
 */
package app.ui3

import android.content.Context
import app.car.WheelMath

class CarAssetExistsChecker(
    private val context: Context,
    private val carId: String
) {
    suspend fun check(): Boolean {
        if (!CarRenderer.hasCar(context, carId)) return false
        return runCatching {
            val meta = WheelMath.decodeMeta(
                CarRenderer.readAsset(context, "cars3d/$carId/meta.json")
            )
            meta.glassRect() != null
        }.getOrDefault(false)
    }
}
