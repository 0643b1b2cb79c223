package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.TelemetrySnapshot
import app.designsystem.AppFontFamily
import app.designsystem.OnSurface
import app.metric.Health
import app.metrics.Metric
import scan.ScanCount
import scan.ScanIndicator
import scan.ScanMessage

// The gauge pieces that app/dashboard's files name and nothing declares: the readout block's size (GaugeMetrics), the
// hero's height and top under the names GaugeMetrics reads, the gauge background (GaugeOverlayDrawer), the home
// readout grid's companion, the instrument panels' readout parts and the
// instrument picker's rows (ScanDialogContent).

/** A readout block in a hero zone: its width, height and top (relative to the car's top), fonts and text lines. */
data class GaugeLayout(
    val width: Float,
    val height: Float,
    val top: Float,
    val valueFont: Float,
    val subFont: Float,
    val lines: Int,
    val titleHeight: Float,
    val whisper: Float,
    val small: Float,
    val compact: Boolean,
    val fontScale: Float,
)

val HeroLayout.height: Float get() = heightDp
val HeroLayout.originY: Float get() = carTop

/** The gauge's optional fill, drawn under its panels. */
class GaugeBackground(private val brush: Brush) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) = scope.drawRect(brush)
}

/** The companion object of [HomeReadoutGrid] (the Java form names it; nothing is called on it). */
class CarRenderCoroutine

/** The fault-code scan's state as the FAULTS readout reads it. */
val ScanIndicator.health: Health
    get() = when (this) {
        is ScanCount -> if (scanning) Health.Pending else if ((count ?: 0) > 0) Health.Faults(count) else Health.Ok
        is ScanMessage -> Health.Ok
        else -> Health.NotReported
    }

/** The readout parts as the instrument layouts and their restart bodies call them. */
object InstrumentPanels {
    /** A readout's title ([ReadoutLabel]). */
    @Composable
    @JvmStatic
    fun drawLabel(text: String, highlighted: Boolean, sp: Float, modifier: Modifier = Modifier) =
        ReadoutLabel(text, highlighted, sp, modifier)

    /** A readout's value and unit ([ReadoutValue]) in [color] (ARGB packed as Compose packs a Color). */
    @Composable
    @JvmStatic
    fun drawValueRow(sizes: ReadoutText, selected: Boolean, enabled: Boolean, color: Long, sp: Float, elbowSp: Float) =
        ReadoutValue(sizes, selected, enabled, Color(color.toULong()), sp, elbowSp)

    /** A readout's value and unit ([ReadoutValue]) in [color], as the instrument layouts call it. */
    @Composable
    @JvmStatic
    fun drawReadout(sizes: ReadoutText, selected: Boolean, enabled: Boolean, color: Color, sp: Float, elbowSp: Float) =
        ReadoutValue(sizes, selected, enabled, color, sp, elbowSp)

    /** The instrument layouts' dividers' thickness. */
    val dividerThickness = 1.dp

    /** An instrument panel over [modifier]: a rounded dark card edged in [accent]. */
    fun panel(modifier: Modifier, accent: Color): Modifier =
        modifier.clip(RoundedCornerShape(16.dp)).background(Color(0xCC10141B)).border(1.dp, accent.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
}

/** The instrument picker's names: a slot of a readout set and the readouts it may show. */
typealias InstrumentSlot = ReadoutPick
typealias Instrument = Metric

/** The instrument picker's rows: every readout, the slot's current one in [tint]; a tap hands it to [onSelect]. */
fun LazyListScope.instrumentItems(slot: InstrumentSlot, tint: Color, onSelect: (Instrument) -> Unit) {
    items(Metric.entries) { metric ->
        val current = metric == slot.current
        Text(
            SensorDisplay.buildFor(metric, TelemetrySnapshot(), 0).label,
            Modifier.fillMaxWidth().clickable { onSelect(metric) }.padding(vertical = 12.dp),
            color = if (current) tint else OnSurface,
            fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
            fontFamily = AppFontFamily,
        )
    }
}
