package app.vehicle

/** Where a range figure comes from: measured consumption, the level sensor, or an estimate. */
enum class RangeSource { MEASURED, SENSOR, ESTIMATED }

/** The panel's name for the range source. */
typealias MeasureStatus = RangeSource
