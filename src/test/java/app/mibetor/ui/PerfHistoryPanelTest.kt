package app.mibetor.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.vehicle.Milestone
import app.vehicle.PerfHistory
import app.vehicle.PerfRun
import app.vehicle.PerfState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerfHistoryPanelTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun bestZeroToHundredIsListedAndTheTimesCanBeCleared() {
        val perf = PerfState(history = PerfHistory().withRun(PerfRun(Milestone.ZERO_100, 9_800L, 40L, 100, 0L)))
        var cleared = 0
        host.compose.setContent { Column { PerfHistoryPanel(perf, telemetryReady = false) { cleared++ } } }
        // Once among the best times and once among the recent runs.
        assertEquals(2, host.compose.onAllNodesWithText("9,80 s ±0,04 s · 100 km/h").fetchSemanticsNodes().size)
        host.compose.onNodeWithText("APAGAR TEMPOS").performClick()
        assertEquals(1, cleared)
    }
}
