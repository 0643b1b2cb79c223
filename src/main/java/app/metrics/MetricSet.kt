package app.metrics

import app.car.DrivingSettings

/**
 * The hero panel's two readout sets, six slots each (left column 0..2, right column 3..5), for the
 * wide and the tall home layouts. The settings keep each as the metrics' names joined by commas
 * (`homeReadoutsWide`, `homeReadoutsTall`); an empty or unknown name leaves the slot's default.
 */
enum class MetricSet {
    WIDE, TALL;

    /** The six metrics this set shows with [settings]. */
    fun metricsFor(settings: DrivingSettings): ArrayList<Metric> {
        val names = stored(settings).split(',')
        return ArrayList(DEFAULTS.mapIndexed { i, default ->
            Metric.entries.firstOrNull { it.name == names.getOrNull(i) } ?: default
        })
    }

    /** The set's series builder (the gauge grid's name for the set). */
    val series: MetricSet get() = this

    /** The slots as shown: the stored metrics; a turbo slot stays before boost is seen ([boosting]), its tile reading "--". */
    fun build(metrics: ArrayList<Metric>, boosting: Boolean): ArrayList<Metric> = metrics

    /** [settings] with [metric] in slot [index] of this set. */
    fun swap(settings: DrivingSettings, index: Int, metric: Metric): DrivingSettings {
        val metrics = metricsFor(settings)
        metrics[index] = metric
        val joined = metrics.joinToString(",") { it.name }
        return if (this == WIDE) settings.copy(homeReadoutsWide = joined) else settings.copy(homeReadoutsTall = joined)
    }

    private fun stored(settings: DrivingSettings): String =
        if (this == WIDE) settings.homeReadoutsWide else settings.homeReadoutsTall

    companion object {
        /** Engine temperature, battery and speed on the left; rpm, tank and consumption on the right. */
        val DEFAULTS = listOf(Metric.COOLANT, Metric.BATTERY, Metric.SPEED, Metric.RPM, Metric.FUEL_LEVEL, Metric.MEDIUM)
    }
}
