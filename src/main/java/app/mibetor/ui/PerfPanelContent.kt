/*
 * Renders the body of a performance panel as a composable function of a dialog scope, a composer
 * and a flags value. Kind 0 builds a live stopwatch view from the PerfTimer passed as content: a
 * status card chosen by connection and timer state, the running time, the distance so far, any
 * rejection or abort note, and the error margin at the current read rate. Every other kind lists
 * best and recent runs from the history and ends with a button that runs the click handler passed
 * as content.
 */
package app.mibetor.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.adapter.NotConnectedNotice
import app.compose.AppColors
import app.compose.AppFonts
import app.compose.DialogFrameScope
import app.vehicle.Aborted
import app.vehicle.Milestone
import app.vehicle.PerfState
import app.vehicle.PerfTimer
import app.vehicle.ProgressEvent
import app.vehicle.AbortReason
import app.vehicle.TimerState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Body of a PerfPanel. [kind] 0 shows the live stopwatch and [content] is its
 * [PerfTimer]; any other kind lists the best and recent runs and [content] is
 * the click handler of the button at the end.
 */
class PerfPanelContent(
    val kind: Int,
    val connected: Boolean,
    val history: PerfState,
    val sensor: MibeTorUiState,
    val content: Any,
) : Function3<DialogFrameScope, Composer, Int, Unit> {
    override fun invoke(recv: DialogFrameScope, composer: Composer, `$force`: Int) {
        // When the flags masked with 0x11 equal 16 and the composer reports that it is skipping,
        // the whole group is skipped and nothing below is recomposed.
        if ((`$force` and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        @Suppress("UNCHECKED_CAST")
        (@Composable {
        when (kind) {
            0 -> {
                // Kind 0 requires content to be a PerfTimer; any other value throws
                // ClassCastException during composition.
                val timer = content as PerfTimer
                Text("CRONÔMETRO", color = AppColors.title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.title)
                val pull = timer.pull
                // Disconnection takes priority, so the timer state is only consulted while the
                // adapter is connected.
                val status = if (!connected) {
                    PerfStatus("Conecte o adaptador",
                        "O tempo vem da velocidade que o próprio carro informa.")
                } else {
                    when (timer.timerState) {
                        TimerState.WAITING -> PerfStatus("Aguardando a velocidade",
                            "Assim que o carro responder, o cronômetro fica pronto.")
                        TimerState.ARMING -> PerfStatus("Parado: armando…",
                            "Fique parado 1 segundo para valer o 0-100 e os 400 m.")
                        TimerState.READY -> PerfStatus("PRONTO",
                            "0-100 km/h e 0-400 m começam sozinhos quando o carro sair.")
                        TimerState.MOVING -> PerfStatus("Em movimento",
                            "60-100 e 80-120 começam ao passar de 60 e 80 km/h acelerando. Para o 0-100, pare o carro.")
                        // The title names the milestone the current pull is aiming for, falling
                        // back to "Corrida" when there is no pull or no next target.
                        TimerState.RUNNING -> PerfStatus(
                            (pull?.nextTarget?.label ?: "Corrida") + " em andamento",
                            "Não tire o pé até o fim.")
                    }
                }
                StatusCard(status, timer.timerState)
                // recentRuns is read newest first here, so BigTime receives the latest run's time,
                // or null when no run exists yet.
                val latest = history.history.recentRuns.firstOrNull()
                BigTime(timer, latest?.timeMs)
                // Distance covered so far, only while a run is in progress.
                val run = pull?.takeIf { it.standing }?.distanceMeters()
                    ?.takeIf { timer.timerState == TimerState.RUNNING }
                if (run != null) {
                    NoteRow("${run.toInt()} de 400 m · ${sensor.telemetry.speedKmh} km/h",
                        color = AppColors.info)
                }
                // A ProgressEvent means a time was measured but rejected because its uncertainty
                // was too large. Aborted maps each reason to its own message. Any other event
                // leaves the let block early, so no note is drawn.
                timer.event?.let { m ->
                    val msg = when (m) {
                        is ProgressEvent -> m.type.label + ": " +
                            TripFormatter.formatSeconds(m.timeMs, Long.MAX_VALUE) +
                            " não vale, a margem de erro (±" +
                            TripFormatter.formatSeconds(m.uncertaintyMs, m.uncertaintyMs) +
                            ") é grande demais. A leitura está lenta para uma corrida tão curta."
                        is Aborted -> when (m.reason) {
                            AbortReason.LIFT_OFF ->
                                "Corrida cancelada: a velocidade caiu (tirou o pé)."
                            AbortReason.GAP ->
                                "Corrida cancelada: o adaptador ficou mais de 2 s sem responder."
                            AbortReason.TIMEOUT ->
                                "Não contou como corrida: acelerada leve demais (saída de semáforo não vale)."
                        }
                        else -> return@let
                    }
                    NoteRow(msg, color = AppColors.alert)
                }
                // Error margin implied by the current read rate (readings per second).
                val par = sensor.telemetry.hz.takeUnless { it <= 0f }
                    ?.let { pts ->
                        val sec = { ms: Long -> TripFormatter.formatSeconds(ms, ms) }
                        // The margin is one reading interval. For example, 4 readings per second
                        // gives 1000 / 4 = 250 ms, and 1.5 per second gives 666 ms after
                        // truncation to Long.
                        val margem = "±" + sec((1000.0 / pts).toLong())
                        when {
                            // Rates under 2 per second switch to the slow-reading warning, which
                            // formats the rate with one decimal place.
                            pts < 2f -> "Leitura lenta (" + String.format(TripFormatter.PT_BR, "%.1f", pts) +
                                " por segundo): margem de $margem, só corridas longas valem."
                            else -> "Margem de erro com a leitura de agora: $margem"
                        }
                    }
                // The margin note is computed even when disconnected, but it is shown only while
                // connected.
                val f = par?.takeIf { connected }
                f?.let { NoteRow(it, color = AppColors.info) }
                NoteRow(
                    "Só em local fechado e seguro. Nunca em rua ou estrada: respeite as leis de trânsito.",
                    color = AppColors.caution)
            }
            else -> {
                SectionLabel("MELHORES TEMPOS NESTE CARRO")
                if (!connected) NotConnectedNotice()
                // One row is drawn per Milestone entry, in enum order. A milestone with no best
                // run shows a dash.
                for (metric in Milestone.entries) {
                    val stats = history.history.bestRuns[metric]?.let { TripFormatter.formatRun(it) } ?: "—"
                    ResultRow(metric.label, stats)
                }
                SectionLabel("ÚLTIMAS CORRIDAS")
                val recent = history.history
                if (recent.recentRuns.isEmpty()) {
                    NoteRow("Nenhuma corrida ainda.", color = AppColors.muted)
                }
                for (run in recent.recentRuns) {
                    // A timestamp of zero or less leaves the date empty, so the label ends in " ·
                    // ".
                    val date = if (run.atMs <= 0) "" else
                        SimpleDateFormat("dd/MM HH:mm", Locale("pt", "BR")).format(Date(run.atMs))
                    ResultRow("${run.type.label} · $date", TripFormatter.formatRun(run))
                }
                NoteRow("O tempo vem da velocidade do painel do carro, lida algumas vezes por segundo: cada resultado mostra a margem de erro. Se você calibrou a velocidade no ADAPTADOR, ela vale aqui também; ao mudar a calibração, os melhores tempos recomeçam.", color = AppColors.muted)
                // The button is enabled only when telemetry is not ready and at least one best run
                // exists. Recent runs alone do not enable it.
                val confirm = !sensor.isTelemetryReady() && recent.bestRuns.isNotEmpty()
                // For non-zero kinds, content must be a no-argument function; otherwise the cast
                // fails with ClassCastException.
                Button(onClick = content as () -> Unit, enabled = confirm, content = ClearHistoryButtonContent)
            }
        }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}
