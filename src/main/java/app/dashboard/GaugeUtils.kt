package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.launcher.ui.LauncherUiState
import app.metric.Metric
import app.metric.MetricSet
import app.ui.compose2.ScreenComposables

object GaugeUtils {
    @Composable
    fun SensorCard(
        state: LauncherUiState,
        set: MetricSet,
        list: ArrayList<Metric>,
        index: Int,
        active: Boolean,
        tint: Long,
        scale: Float,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val metric = list[index]
        val slotAction = LocalSlotAction.current
        // isPro is always false here, so tiles built through this path are never shown locked.
        val entry = SensorDisplay.createEntry(metric, state.toDisplayValue(), false)
        // The tile gets a second action only when a slot action is provided.
        val onSlotAction = slotAction?.let {
            // The action is rebuilt only when one of these keys changes. Otherwise the same
            // instance is kept across recompositions.
            remember(it, set, index, metric, state) {
                ProgressContent(it, set, index, metric, state)
            }
        }

        ScreenComposables.ReadoutTile(
            entry,
            active,
            false,
            tint,
            scale,
            onClick,
            modifier,
            onSlotAction,
        )
    }

    /**
     * Readout inputs from the launcher state: the trip distance is the drive trip's when it
     * has any, else the active trip's, else the drive trip's own value.
     */
    fun LauncherUiState.toDisplayValue(): ReadoutInputs {
        val speedKmh = displaySpeedKmh()
        // A drive trip with a positive distance wins. Next comes the active trip, with metres
        // converted to km, so 2500 m gives 2.5. Last, the drive trip's own value, which may be
        // zero or null.
        val trajetoKm = driveTrip?.distanceKm?.takeIf { it > 0f }
            ?: activeTrip?.distanceMeters?.div(1000.0)?.toFloat()
            ?: driveTrip?.distanceKm
        return ReadoutInputs(
            telemetry = telemetry,
            speedKmh = speedKmh,
            driveTripKm = trajetoKm,
            driveTripCostBrl = driveTrip?.costBrl,
            driveTripAvgKmPerLiter = driveTrip?.avgKmPerLiter,
            ecoScoreSummary = ecoScore,
            health = homeHealth.health,
            lastTank = lastTank,
            nowMillis = System.currentTimeMillis(),
        )
    }

    /** Optional action for a tile's slot; null when none is provided. */
    val LocalSlotAction = compositionLocalOf<((Any?) -> Unit)?> { null }

    /** [set]'s readouts for [state] (the instrument layouts' call). */
    @JvmName("seriesOf")
    fun buildSeries(state: LauncherUiState, set: MetricSet): ArrayList<Metric> = state.buildSeries(set)

    /** A readout tile of an instrument layout: [SensorCard] in [accent]. */
    @Composable
    fun GaugeSlot(
        state: LauncherUiState,
        set: MetricSet,
        list: ArrayList<Metric>,
        index: Int,
        active: Boolean,
        accent: Color,
        scale: Float,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) = SensorCard(state, set, list, index, active, accent.value.toLong(), scale, onClick, modifier)

    fun LauncherUiState.buildSeries(
        set: MetricSet,
    ): ArrayList<Metric> {
        // Whether the car is boosting is passed to the series builder together with the metrics
        // for the current settings.
        val boosting = telemetry.isBoosting()
        return set.series.build(set.metricsFor(settings), boosting)
    }
}
