package app.mibetor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppFonts
import app.vehicle.Milestone
import app.vehicle.PerfState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The times panel of PerfPanelContent.kt (its other kind), as Kotlin source: that file is
// compiled Compose code and stays out of the build.

/** Best time per run type, the recent runs, and clearing them (only while no adapter feeds readings). */
@Composable
fun ColumnScope.PerfHistoryPanel(perf: PerfState, telemetryReady: Boolean, onClearTimes: () -> Unit) {
    Text("MELHORES TEMPOS NESTE CARRO", color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
    val history = perf.history
    // One row for every Milestone, with "—" where there is no best run.
    for (metric in Milestone.entries) {
        ResultRow(metric.label, history.bestRuns[metric]?.let { TripFormatter.formatRun(it) } ?: "—")
    }
    Text("ÚLTIMAS CORRIDAS", color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
    if (history.recentRuns.isEmpty()) {
        Text("Nenhuma corrida ainda.", color = AppColors.muted, fontSize = 12.sp, fontFamily = AppFonts.main)
    }
    for (run in history.recentRuns) {
        val date = if (run.atMs <= 0) "" else SimpleDateFormat("dd/MM HH:mm", Locale("pt", "BR")).format(Date(run.atMs))
        ResultRow("${run.type.label} · $date", TripFormatter.formatRun(run))
    }
    Text(
        "O tempo vem da velocidade do painel do carro, lida algumas vezes por segundo: cada resultado mostra a margem de erro. " +
            "Se você calibrou a velocidade no ADAPTADOR, ela vale aqui também; ao mudar a calibração, os melhores tempos recomeçam.",
        color = AppColors.muted, fontSize = 11.sp, fontFamily = AppFonts.main,
    )
    Button(onClick = onClearTimes, enabled = !telemetryReady && history.bestRuns.isNotEmpty()) { Text("APAGAR TEMPOS") }
}

@Composable
private fun ResultRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main)
        Text(value, color = AppColors.text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.main)
    }
}
