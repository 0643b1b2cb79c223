/*
 * Supplies the content description for a telemetry view as a semantics lambda, reading the
 * snapshot given at construction.
 */
package app.mibetor.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.car.Drive
import app.car.EngagedState
import app.car.IndicationType
import app.car.LearningGears
import app.car.Neutral
import app.car.TelemetrySnapshot
import app.dashboard.Metric
import app.dashboard.SensorDisplay

/** kind 0 descreve a marcha para acessibilidade; os demais, o consumo. */
internal class TelemetrySemantics(
    private val telemetry: TelemetrySnapshot,
    private val kind: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                // Without a source, any gear value is ignored and "Marcha indefinida" is read.
                val position = if (telemetry.hasSource()) telemetry.gear else null
                // An engaged gear adds ", estimada" when the car did not report it, so an
                // unreported gear 3 reads "Marcha 3, estimada".
                val description = when (position) {
                    null -> "Marcha indefinida"
                    is EngagedState ->
                        "Marcha ${position.number}${if (position.reportedByCar) "" else ", estimada"}"
                    Neutral -> "Ponto morto"
                    Drive -> "Câmbio sem marchas fixas, em movimento"
                    LearningGears -> "Aprendendo as marchas deste carro"
                    IndicationType -> "Marcha indefinida"
                    else -> "Marcha indefinida"
                }
                it.contentDescription = description
            }
            else -> {
                // Reuses the display text SensorDisplay produces for the economy metric.
                it.contentDescription = SensorDisplay.displayValue(Metric.ECONOMY, telemetry, 0).text
            }
        }
    }
}
