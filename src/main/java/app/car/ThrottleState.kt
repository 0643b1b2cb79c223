package app.car

/** What the accelerator does on one live tick, as the sensor reader tells it from fuel rate and air flow. */
sealed interface ThrottleState

/** Foot off, fuel cut: air flows but no fuel is injected. */
object Coasting : ThrottleState

/** Fuel is injected (cruising, accelerating or idling). */
object Fueled : ThrottleState
