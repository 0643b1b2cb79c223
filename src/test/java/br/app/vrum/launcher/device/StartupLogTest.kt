/*
 * Tests of the two bounded logs, which both keep the newest 40 lines. StartupLog is initialised
 * with a context before logging. MusicEventLog takes its clock and time formatter as lambdas.
 */
package br.app.vrum.launcher.device

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupLogTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun keepsTheNewest40LinesAndReportsThem() {
        StartupLog.init(context)
        // 41 lines in and 40 kept: "partida 0" is dropped, so the first line ends with "partida
        // 1".
        repeat(41) { StartupLog.log("partida $it") }
        val lines = StartupLog.lines(context)
        assertEquals(40, lines.size)
        assertTrue(lines.first().endsWith(" partida 1"))
        assertTrue(lines.last().endsWith(" partida 40"))
        assertTrue(StartupLog.report(context).contains("partida 40"))
    }

    @Test fun musicEventLogKeeps40InMemory() {
        // A fixed clock and formatter make every line start with "t ", so lines compare exactly.
        val log = MusicEventLog(clock = { 0L }, timeOf = { "t" })
        repeat(41) { log.add("e$it") }
        assertEquals(40, log.lines().size)
        assertEquals("t e1", log.lines().first())
    }
}
