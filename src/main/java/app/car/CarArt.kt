/*
 * Groups fourteen strings named for body, glass, trim and lamp parts, plus wheel centres, tyre and
 * arch radii, a beam point and bounds.
 */
package app.car

data class CarArt(
    val body: String,
    val glass: String,
    val pillars: String,
    val trim: String,
    val lines: String,
    val crease: String,
    val details: String,
    val mirror: String,
    val headlight: String,
    val drl: String,
    val signalFront: String,
    val signalSide: String,
    val taillight: String,
    val signalRear: String,
    @JvmField val frontWheel: FloatPoint,
    @JvmField val rearWheel: FloatPoint,
    @JvmField val tyreRadius: Float,
    @JvmField val archRadius: Float,
    @JvmField val beam: FloatPoint,
    @JvmField val bounds: CarArtBounds,
)
