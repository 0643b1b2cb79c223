/*
 * One function object does two unrelated jobs, and which constructor ran decides the job. The
 * fields are typed Any? and are cast back inside invoke according to mode, so what source and
 * records hold depends on that constructor. Mode 0 returns a Boolean for each package name. Mode 1
 * adds header and row items to the LazyListScope it receives and returns Unit.
 */
package app.media

import androidx.compose.foundation.lazy.LazyListScope
import app.mibetor.ui.MetricCategoryHeader
import app.dashboard.ReadoutPick
import app.launcher.ui.LauncherItemContent
import metrics.Metric
import metrics.MetricCategory

/**
 * Two lambdas sharing one class, chosen by [mode]: 0 tells whether a package is neither excluded
 * nor recently recorded, 1 fills a lazy list with metrics grouped by category, three per row.
 */
class AppListLambda : (Any?) -> Any? {
    /**
     * Set only by the constructors: 1 for the ReadoutPick form and 0 for the set-and-map form. Any
     * other value would fall into the list-building branch.
     */
    private val mode: Int
    private val source: Any?
    private val nowMillis: Long
    private val records: Any?

    constructor(readoutPick: ReadoutPick, nowMillis: Long, onPick: (Metric) -> Unit) {
        mode = 1
        source = readoutPick
        this.nowMillis = nowMillis
        records = onPick
    }

    constructor(
        source: HashSet<String>,
        records: Map<String, OutcomeRecord>,
        nowMillis: Long
    ) {
        mode = 0
        this.source = source
        this.records = records
        this.nowMillis = nowMillis
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (mode) {
            0 -> {
                val packageName = argument as String
                // Exclusion is checked before the record lookup, so an excluded package is
                // rejected even if it has no record.
                if (packageName in (source as HashSet<String>)) {
                    return false
                }
                // A package with no record passes straight away.
                val record = (records as Map<String, OutcomeRecord>)[packageName] ?: return true
                val elapsedMillis = nowMillis - record.atMillis
                // Example: a TIMED_OUT record at 1_000_000 checked at 1_100_000 gives 100_000
                // elapsed, which is not above 120_000, so the result is false. Checked at
                // 1_130_000, it is true.
                val limitMillis = when (record.outcome) {
                    ForgetReason.REJECTED -> 600_000L
                    ForgetReason.TIMED_OUT -> 120_000L
                    ForgetReason.IDLE -> 30_000L
                }
                // The comparison is strict, so an elapsed time equal to the limit still blocks the
                // package.
                return elapsedMillis > limitMillis
            }

            else -> {
                val scope = argument as LazyListScope
                for (category in MetricCategory.entries) {
                    val categoryMetrics = Metric.entries.filter { it.category == category }
                    // Each category gets a header keyed by its enum name, even when no metric
                    // falls in it.
                    scope.item(key = category.name) {
                        MetricCategoryHeader(category)
                    }
                    categoryMetrics.chunked(3).forEachIndexed { index, row ->
                        val readoutPick = source as ReadoutPick
                        val onPick = records as (Metric) -> Unit
                        // Keys join the category name and row index. A category with seven metrics
                        // gives rows of 3, 3 and 1, keyed "-0", "-1" and "-2" after its name, so
                        // keys stay unique across categories.
                        scope.item(key = category.name + "-" + index) {
                            LauncherItemContent(row, readoutPick, nowMillis, onPick)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
