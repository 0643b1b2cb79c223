package app.car

/**
 * A point on the car image, as fractions of its width ([x]) and height ([y]), with the half-size
 * of what is drawn there ([sizeX], [sizeY]), as fractions too.
 */
data class CabinPoint(val x: Float, val y: Float, val sizeX: Float = 0f, val sizeY: Float = 0f)

/** An anchor point of the car render. */
typealias DriveMode = FloatPoint

/**
 * A wheel drawn over the garage car: tyre centre, radius and diameter, then the same for the
 * rim. Values are fractions of the car bounds.
 */
data class CarWheel(
    val cx: Float,
    val cy: Float,
    val radius: Float,
    val diameter: Float,
    val rimCx: Float,
    val rimCy: Float,
    val rimRadius: Float,
    val rimDiameter: Float,
)

/** State of the spinning wheel gauge: speed (km/h), wheel angle and blur (degrees), distance (m). */
data class GaugeState(
    val speed: Float = 0f,
    val angle: Float = 0f,
    val blur: Float = 0f,
    val distance: Float = 0f,
)

/**
 * A system setting that mirrors the car lights: the setting [key] and the values it takes with
 * the lights on and off.
 */
data class LightSetting(val key: String, val onValue: String, val offValue: String)

/** A trip summary under the name the screens use. */
typealias TripSummary = MibeTorTripSummary

/** A readiness monitor under the name the demo check-up uses. */
typealias MonitorStatus = ReadinessMonitor

/** The since-cleared counters under the name the demo check-up uses. */
typealias CheckupCounters = SinceCleared
