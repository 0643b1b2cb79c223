package app.metrics

import app.car.DrivingSettings

/**
 * The hero panel's two readout sets, six slots each (left column 0..2, right column 3..5), for the
 * wide and the tall home layouts. The settings keep each as the metrics' keys joined by ';'
 * (`homeReadoutsWide`, `homeReadoutsTall`), as the readout swap (SettingsUiLambda 8) writes them.
 */
enum class MetricSet {
    WIDE, TALL,

    /** The instrument layouts' sets (ScanScreenContent): the gauge grid, the lead card's strip, the widgets, the road's strip. */
    SCAN, WIDE_STRIP, WIDGETS, ROAD;

    /** The six metrics this set shows with [settings]. */
    fun metricsFor(settings: DrivingSettings): ArrayList<Metric> = ArrayList(slots.parse(savedValue(settings)))

    /** The set's series builder (the gauge grid's name for the set). */
    val series: MetricSet get() = this

    /** The slots as shown: the stored metrics; a turbo slot stays before boost is seen ([boosting]), its tile reading "--". */
    fun build(metrics: ArrayList<Metric>, boosting: Boolean): ArrayList<Metric> = metrics

    /** This set's stored value in [settings]. */
    fun savedValue(settings: DrivingSettings): String = when (this) {
        WIDE -> settings.homeReadoutsWide
        TALL -> settings.homeReadoutsTall
        // The other sets' "NAME=value" entries, as the readout swap (SettingsUiLambda 8) writes them.
        else -> settings.homeReadoutsLayouts.split("|").firstOrNull { it.startsWith("$name=") }?.substringAfter('=').orEmpty()
    }

    /** How this set's stored value reads. */
    val slots: MetricSlots get() = MetricSlots

    companion object {
        /** Engine temperature, battery and speed on the left; rpm, tank and consumption on the right. */
        val DEFAULTS = listOf(Metric.COOLANT, Metric.BATTERY, Metric.SPEED, Metric.RPM, Metric.FUEL_LEVEL, Metric.MEDIUM)
    }
}

/** The six slots of a readout set: their defaults and how a stored value reads. */
object MetricSlots {
    val defaults: List<Metric> get() = MetricSet.DEFAULTS

    /** The metric of each slot in [saved]; an empty or unknown key leaves the slot's default. */
    fun parse(saved: String): List<Metric> {
        val keys = saved.split(';')
        return defaults.mapIndexed { i, default -> Metric.entries.firstOrNull { it.name == keys.getOrNull(i) } ?: default }
    }

    /** The metrics the slots show for [saved], with the turbo seen or not ([variant]): the stored ones. */
    fun resolve(saved: String, variant: Boolean): List<Metric> = parse(saved)
}
