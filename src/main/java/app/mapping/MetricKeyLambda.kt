package app.mapping

import app.metrics.Metric

/** The key a readout is stored under in the readout settings (kind 18, the one the code names): its name. */
class MetricKeyLambda(private val kind: Int) : (Metric) -> CharSequence {
    override fun invoke(metric: Metric): CharSequence = metric.name
}
