package display

import app.metrics.MetricSet

/** The readout layout of the home's hero: the wide one (two columns beside the car) or the tall one, each with its slot set. */
enum class ReadoutWidth(val set: MetricSet) {
    WIDE(MetricSet.WIDE),
    TALL(MetricSet.TALL),
}
