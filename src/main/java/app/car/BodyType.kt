/*
 * Holds six fixed car-body profiles, each stored as polygons and anchor points in fractions of the
 * car bounds so that a drawing routine can scale any profile to the car's box. Each constant
 * bundles a catalog label, an outline, a window shape, the head and tail light positions and the
 * wheel placement, and [wheelSize] is derived from the wheel radius.
 */
package app.car

/**
 * Body profile of a garage car, drawn from fractions of the car bounds (x to the right, y down,
 * the car facing left). [label] is the name the catalog uses.
 */
enum class BodyType(
    val label: String,
    val outline: List<FloatPoint>,
    val windows: List<FloatPoint>,
    val headlight: FloatPoint,
    val taillight: FloatPoint,
    val frontWheelX: Float,
    val rearWheelX: Float,
    val wheelY: Float,
    val wheelRadius: Float,
) {
    /**
     * After the two polygons come the headlight, the taillight, front wheel x 0.22, rear wheel x
     * 0.78, wheel centre y 0.76 and radius 0.14, so wheelSize gives 0.28.
     */
    HATCH(
        "Hatch",
        pointsFromCoords(0.04f, 0.74f, 0.05f, 0.55f, 0.12f, 0.48f, 0.30f, 0.42f, 0.42f, 0.18f, 0.70f, 0.16f, 0.90f, 0.30f, 0.96f, 0.50f, 0.96f, 0.74f),
        pointsFromCoords(0.33f, 0.42f, 0.44f, 0.22f, 0.68f, 0.21f, 0.84f, 0.40f),
        FloatPoint(0.08f, 0.55f), FloatPoint(0.94f, 0.45f), 0.22f, 0.78f, 0.76f, 0.14f,
    ),
    SEDAN(
        "Sedan",
        pointsFromCoords(0.03f, 0.74f, 0.03f, 0.56f, 0.10f, 0.50f, 0.30f, 0.45f, 0.40f, 0.22f, 0.62f, 0.20f, 0.76f, 0.40f, 0.96f, 0.44f, 0.97f, 0.74f),
        pointsFromCoords(0.33f, 0.45f, 0.42f, 0.26f, 0.60f, 0.24f, 0.72f, 0.43f),
        FloatPoint(0.07f, 0.56f), FloatPoint(0.95f, 0.50f), 0.20f, 0.80f, 0.77f, 0.13f,
    ),
    /**
     * The SUV outline has eight points against the hatch's nine, with a flat roof at y 0.12
     * running from x 0.36 to 0.90.
     */
    SUV(
        "SUV",
        pointsFromCoords(0.04f, 0.76f, 0.04f, 0.50f, 0.12f, 0.42f, 0.28f, 0.38f, 0.36f, 0.12f, 0.90f, 0.12f, 0.96f, 0.30f, 0.96f, 0.76f),
        pointsFromCoords(0.31f, 0.38f, 0.39f, 0.17f, 0.88f, 0.17f, 0.92f, 0.36f),
        FloatPoint(0.08f, 0.50f), FloatPoint(0.95f, 0.36f), 0.22f, 0.78f, 0.76f, 0.16f,
    ),
    /**
     * The outline drops from the cab roof at x 0.58 down to y 0.42 at x 0.60 and stays at that
     * height to the back, forming the open bed.
     */
    PICAPE(
        "Picape",
        pointsFromCoords(0.03f, 0.76f, 0.03f, 0.50f, 0.12f, 0.42f, 0.26f, 0.38f, 0.34f, 0.14f, 0.58f, 0.14f, 0.60f, 0.42f, 0.97f, 0.42f, 0.97f, 0.76f),
        pointsFromCoords(0.29f, 0.38f, 0.37f, 0.19f, 0.55f, 0.19f, 0.56f, 0.38f),
        FloatPoint(0.07f, 0.50f), FloatPoint(0.96f, 0.48f), 0.20f, 0.80f, 0.76f, 0.15f,
    ),
    ESPORTIVO(
        "Esportivo",
        pointsFromCoords(0.02f, 0.76f, 0.03f, 0.62f, 0.20f, 0.54f, 0.38f, 0.50f, 0.50f, 0.32f, 0.68f, 0.30f, 0.90f, 0.46f, 0.98f, 0.56f, 0.98f, 0.76f),
        pointsFromCoords(0.42f, 0.50f, 0.52f, 0.36f, 0.66f, 0.34f, 0.80f, 0.48f),
        FloatPoint(0.06f, 0.62f), FloatPoint(0.96f, 0.56f), 0.20f, 0.80f, 0.78f, 0.12f,
    ),
    /**
     * The van outline has only five points, and its window sits at the front, between x 0.06 and
     * 0.40.
     */
    VAN(
        "Van",
        pointsFromCoords(0.03f, 0.78f, 0.03f, 0.40f, 0.14f, 0.14f, 0.97f, 0.12f, 0.97f, 0.78f),
        pointsFromCoords(0.06f, 0.40f, 0.16f, 0.18f, 0.40f, 0.17f, 0.40f, 0.40f),
        FloatPoint(0.06f, 0.56f), FloatPoint(0.96f, 0.40f), 0.20f, 0.82f, 0.78f, 0.13f,
    ),
    ;

    /** Wheel diameter as a fraction of the car height. */
    val wheelSize: Float get() = wheelRadius * 2f

    companion object {
        /** Every profile, in declaration order (the order [GarageCar.bodyTypeOf] searches). */
        val all: List<BodyType> get() = entries
    }
}
