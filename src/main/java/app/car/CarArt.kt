package app.car

/**
 * Each car part is drawn from its own string, with wheel centres, radii, beam point and bounds.
 */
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
    val frontWheel: FloatPoint,
    val rearWheel: FloatPoint,
    val tyreRadius: Float,
    val archRadius: Float,
    val beam: FloatPoint,
    val bounds: CarArtBounds,
)
