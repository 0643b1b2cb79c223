@file:JvmName("ResultComposables")

package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppFonts
import app.vehicle.PerfTimer
import app.vehicle.TimerState

// The small pieces the scan panels (PerfPanelContent, FuelPanelContent) name and no file declares; compiled
// callers reach several under the ResultComposables facade (showStatusRow, showElapsed, showLabelPair, showCaption,
// showCard, showResultsPanel).

private val noteShape = RoundedCornerShape(12.dp)
private val cardShape = RoundedCornerShape(18.dp)

/** A scan panel's card: the rounded, outlined surface its [content] scrolls in. */
@Composable
@JvmName("showCard")
fun ScanCard(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier.clip(cardShape).background(AppColors.cardBackground)
            .border(1.dp, AppColors.outline, cardShape).padding(14.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

/** The TEMPOS tab: PerfPanelContent kind 0 (the stopwatch) over its other kind (the times and "APAGAR TEMPOS"). */
@Composable
@JvmName("showResultsPanel")
fun PerfResultsPanel(state: MibeTorUiState, onClearTimes: () -> Unit) {
    ScanCard(Modifier.fillMaxSize()) {
        PerfPanelContent(0, state.connected, state.perfState, state, state.perfState.timer).invoke(this, currentComposer, 0)
        PerfPanelContent(1, state.connected, state.perfState, state, onClearTimes).invoke(this, currentComposer, 0)
    }
}

/** A panel's section title. */
@Composable
@JvmName("showCaption")
fun SectionLabel(text: String) {
    Text(text, color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
}

/** A short note in [color]. */
@Composable
fun NoteRow(text: String, color: Color) {
    Text(text, color = color, fontSize = 12.sp, fontFamily = AppFonts.main)
}

/** A label with its value at the end of the row. */
@Composable
@JvmName("showLabelPair")
fun ResultRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main)
        Text(value, color = AppColors.text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.main)
    }
}

/** The stopwatch's state card: its title (in the accent colour once READY) and detail. */
@Composable
@JvmName("showStatusRow")
fun StatusCard(status: PerfStatus, state: TimerState) {
    val tone = if (state == TimerState.READY || state == TimerState.RUNNING) AppColors.GOOD else AppColors.labelText
    Column(
        Modifier.fillMaxWidth().clip(noteShape).background(AppColors.surfaceHigh)
            .border(1.dp, tone, noteShape).padding(10.dp)
    ) {
        Text(status.title, color = tone, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
        Text(status.detail, color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main)
    }
}

/** The stopwatch's big time: the run under way, else the latest run ([latestMs]), else dashes. */
@Composable
@JvmName("showElapsed")
fun BigTime(timer: PerfTimer, latestMs: Long?) {
    val pull = timer.pull
    val last = timer.last
    val running = timer.timerState == TimerState.RUNNING && pull != null && last != null
    val ms = if (running) (last!!.atMs - pull!!.startMs).toLong().coerceAtLeast(0L) else latestMs
    Text(
        ms?.let { TripFormatter.formatSeconds(it, 100L) } ?: "--,- s",
        color = if (running) AppColors.accent else AppColors.text, fontSize = 44.sp,
        fontWeight = FontWeight.Bold, fontFamily = AppFonts.main,
    )
}

/** The "APAGAR TEMPOS" button's label (ButtonContent 11, held by DividerStyles). */
val ClearHistoryButtonContent: @Composable RowScope.() -> Unit = slotOf(DividerStyles.dividerStyle)
