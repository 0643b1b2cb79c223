package app.ui.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.dashboard.GaugeUtils
import app.dashboard.ReadoutText
import app.launcher.ui.ActionDispatcher
import app.launcher.ui.LauncherUiState
import app.license2.ConfigKeysF
import app.license2.ReadDiagnostic
import app.mibetor.ui.slotOf
import app.metrics.MetricSet
import br.app.vrum.launcher.VrumApp
import br.app.vrum.launcher.device.NowPlayingMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Screen pieces that the settings' compiled sections call. */
object ScreenComposables {
    /**
     * The music diagnostics of the System section: "Procurar o player agora" (ConfigKeysF) probes the players again and shows the now-playing
     * monitor's report; the other button opens the access screen ([report], as MainActivity hands it on).
     */
    @Composable
    @JvmStatic
    fun ProbeHelp(report: () -> Unit, onProbe: () -> Unit) {
        val app = LocalContext.current.applicationContext as? VrumApp
        var text by remember { mutableStateOf<String?>(null) }
        val scope = rememberCoroutineScope()
        Column {
            Text("O card Tocando agora lê as sessões de mídia: libere o acesso às notificações e teste de novo.", style = MaterialTheme.typography.bodySmall)
            Row {
                TextButton(onClick = { onProbe(); app?.nowPlayingMonitor?.let { scope.launch { text = readReport(it) } } }, content = slotOf(ConfigKeysF.key))
                TextButton(onClick = report) { Text("Liberar acesso") }
            }
            text?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }

    /** The monitor's report (ActionDispatcher 7) as [ReadDiagnostic] reads it: the report, or why it could not be read. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun readReport(monitor: NowPlayingMonitor): String? =
        coroutineScope(ReadDiagnostic(ActionDispatcher(7, monitor), null) as suspend CoroutineScope.() -> String?)

    /**
     * One home readout tile ([entry]'s label over its value): [CarLabelContent] sizes it to the tile's room at
     * [scale] (GaugeSizing.measureGauge) and drops the unit when it doesn't fit; [active] draws the value in [tint]
     * (packed as Compose packs a Color), [locked] mutes it. A tap runs [onClick]; a long press the slot action.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    @JvmStatic
    fun ReadoutTile(
        entry: ReadoutText,
        active: Boolean,
        locked: Boolean,
        tint: Long,
        scale: Float,
        onClick: () -> Unit,
        modifier: Modifier,
        onSlotAction: (() -> Any?)?,
    ) {
        androidx.compose.foundation.layout.BoxWithConstraints(
            modifier
                .combinedClickable(
                    role = Role.Button,
                    onLongClickLabel = if (onSlotAction != null) "trocar o dado" else null,
                    onLongClick = onSlotAction?.let { action -> { action() } },
                    onClick = onClick,
                )
                .clearAndSetSemantics { contentDescription = entry.spoken },
        ) {
            app.dashboard.CarLabelContent(entry, active, scale, locked, androidx.compose.ui.graphics.Color(tint.toULong()))(this)
        }
    }

    /** The home's row of readout tiles: [set]'s metrics for [state], side by side, each opening [onClick]. */
    @Composable
    @JvmStatic
    fun CarSetRow(state: LauncherUiState, set: MetricSet, tint: Long, scale: Float, onClick: () -> Unit, modifier: Modifier) {
        val metrics = with(GaugeUtils) { state.buildSeries(set) }
        Row(modifier) {
            metrics.indices.forEach { index ->
                GaugeUtils.SensorCard(state, set, metrics, index, false, tint, scale, onClick, Modifier.weight(1f))
            }
        }
    }
}
