/*
 * Robolectric tests for the dashboard's Compose panels and the navigation launch. Each test
 * renders composables through the shared ComposeHost rule and checks their text, their content
 * descriptions or the strings actually painted. The state helper wraps the given settings and
 * telemetry in one LauncherUiState, which is fed to SpeedPanel, FuelConsumptionPanel and
 * GaugeUtils.SensorCard. textsDrawn records what a view's window paints, so the tile test can see
 * what is still drawn after its width shrinks. Numbers are expected with a dot grouping thousands
 * and a comma before decimals.
 */
package app.launcher.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.dashboard.GaugeUtils
import app.metrics.Metric
import app.metrics.MetricSet
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.sp
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.VehicleState
import app.dashboard.CarTheme
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class DashboardComponentsTest {
    /**
     * Owns the compose test rule; every test sets content and queries nodes through host.compose.
     */
    private val host = ComposeHost()
    /**
     * JUnit runs the chain host exposes around each test, which is what makes host.compose usable
     * inside it.
     */
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every field but settings, telemetry and GPS speed gets an empty list, null or false. The
     * theme id is copied from the settings so the two agree.
     */
    private fun state(settings: DrivingSettings, telemetry: TelemetrySnapshot, gpsKmh: Int = 0) = LauncherUiState(
        MediaInfo.EMPTY, VehicleState(), settings, emptyList(), emptyList(), emptyList(), null, null, telemetry, scan.ScanIdle,
        null, null, null, emptyList(), emptyList(), null, false, false, settings.themeId, gpsKmh, true,
    )

    @Test
    fun clockShowsTwentyFourOrTwelveHours() {
        // The time reads "14:05" on the 24-hour clock and "2:05" on the 12-hour one, with the weekday and date below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        host.compose.setContent {
            ClockPanel(true, 40.sp, Modifier)
            ClockPanel(false, 40.sp, Modifier)
        }
        val now = java.util.Calendar.getInstance()
        val hour = now[java.util.Calendar.HOUR_OF_DAY]
        val minute = "%02d".format(now[java.util.Calendar.MINUTE])
        val twentyFour = "%02d:%s".format(hour, minute)
        // Hours 0 and 12 both show as 12. For example, 13:07 gives "13:07" on the 24-hour clock
        // and "1:07" on the 12-hour one.
        val twelve = "${if (hour % 12 == 0) 12 else hour % 12}:$minute"
        // From 10:00 to 12:59 both forms are the same string, for example "11:30", so each query
        // finds both panels. At other hours each query finds one panel, because exact matching
        // keeps "1:07" from matching "01:07".
        val same = if (twentyFour == twelve) 2 else 1
        host.compose.onAllNodesWithText(twentyFour).assertCountEquals(same)
        host.compose.onAllNodesWithText(twelve).assertCountEquals(same)
        val month = ScreenLayouts.monthNames[now[java.util.Calendar.MONTH]]
        // Both panels show the date, so the day-and-month text appears twice whatever the hour
        // format.
        host.compose.onAllNodesWithText("${now[java.util.Calendar.DAY_OF_MONTH]} de $month", substring = true).assertCountEquals(2)
        // formatClockTime is also checked with fixed hours, so these lines do not depend on the
        // current time.
        assertEquals("14:05", app.ui.VrumUtils.formatClockTime(14, true, 5))
        assertEquals("2:05", app.ui.VrumUtils.formatClockTime(14, false, 5))
        assertEquals("12:30", app.ui.VrumUtils.formatClockTime(0, false, 30))
    }

    @Test
    fun speedAndConsumptionPanelsShowLiveData() {
        // A live snapshot of 60 km/h and 12 km/l shows "60" and "12,0"; without a source the panel shows "--,-".
        val pro = DrivingSettings.DEFAULT.copy(isProUnlocked = true, speedSource = app.car.ComposeSource.OBD)
        // A connected live snapshot, so the panels read its speed, rpm and economy instead of a
        // placeholder.
        val live = TelemetrySnapshot(source = ConnectionMode.LIVE, status = ConnectionStatus.CONNECTED, speedKmh = 60, rpm = 2500, instantEconomyKmL = 12f)
        host.compose.setContent {
            // The GPS speed (58) differs from the OBD speed (60), so finding "60" shows the panel
            // follows speedSource = OBD.
            SpeedPanel(state(pro, live, gpsKmh = 58), CarTheme.PRO, Color.Cyan, {}, {}, Modifier)
            FuelConsumptionPanel(state(pro, live), CarTheme.PRO, Color.Cyan, {}, Modifier)
            // An empty TelemetrySnapshot has no live source, and this panel is expected to show
            // the "--,-" placeholder.
            FuelConsumptionPanel(state(pro, TelemetrySnapshot()), CarTheme.PRO, Color.Cyan, {}, Modifier)
        }
        host.compose.onNodeWithText("60").assertExists()
        // 2500 rpm is written with a dot grouping the thousands.
        host.compose.onNodeWithText("2.500 RPM").assertExists()
        host.compose.onNodeWithText("12,0").assertExists()
        host.compose.onNodeWithText("--,-").assertExists()
        // The screen reader hears the same reading as the panel shows.
        host.compose.onNodeWithContentDescription("Consumo 12,0 km/l", substring = true).assertExists()
        host.compose.onNodeWithContentDescription("Consumo --,- km/l", substring = true).assertExists()
    }

    @Test
    fun readoutTileShowsItsUnitWhereItFitsAndTheValueAloneWhereNot() {
        // A home readout tile (GaugeUtils.SensorCard) is sized to its room (CarLabelContent over GaugeSizing): 60 km/h
        // shows its unit in a wide tile and its value alone in a tile too narrow for both.
        val pro = DrivingSettings.DEFAULT.copy(isProUnlocked = true, speedSource = app.car.ComposeSource.OBD)
        val live = TelemetrySnapshot(source = ConnectionMode.LIVE, status = ConnectionStatus.CONNECTED, speedKmh = 60)
        val state = state(pro, live)
        // The series the tile can show; its index of SPEED selects the speed reading.
        val list = GaugeUtils.buildSeries(state, MetricSet.WIDE)
        // Held in Compose state so assigning it below recomposes the same tile at the new width.
        var width by mutableStateOf(240.dp)
        var view: View? = null
        host.compose.setContent {
            // Captured so textsDrawn can paint this composition's window.
            view = LocalView.current
            GaugeUtils.SensorCard(state, MetricSet.WIDE, list, list.indexOf(Metric.SPEED), true, Color.Cyan.value.toLong(), 1f, {}, Modifier.width(width))
        }
        // Painted strings are checked rather than semantic nodes, so the list holds only what
        // reaches the canvas at 240 dp.
        assertEquals(listOf("Velocidade", "60", "km/h"), textsDrawn(view!!))
        // At 70 dp the unit is dropped while the label and value stay.
        width = 70.dp
        assertEquals(listOf("Velocidade", "60"), textsDrawn(view!!))
    }

    /** The texts drawn, in order, when [view]'s window is drawn now. */
    private fun textsDrawn(view: View): List<String> {
        // Lets the width change recompose and lay out before anything is drawn.
        host.compose.waitForIdle()
        val texts = mutableListOf<String>()
        // The bitmap only gives the canvas a target. Each drawText and drawTextRun overload is
        // overridden to record its text in draw order instead of painting it.
        val canvas = object : Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) { texts += String(text, index, count) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) { texts += text.substring(start, end) }
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) { texts += text.substring(start, end) }
            override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) { texts += String(text, index, count) }
            override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) { texts += text.substring(start, end) }
        }
        // Drawing from the root covers the whole window, and it runs on the UI thread, where view
        // drawing happens.
        host.compose.runOnUiThread { view.rootView.draw(canvas) }
        return texts
    }

    @Test
    fun launchNavigationDoesNothingWithoutANavigationApp() {
        // Neither the chosen app nor Google Maps installed: the tap does nothing.
        launchNavigation(context, DrivingSettings.DEFAULT.copy(splitNavPackage = "com.absent"))
        // No activity is started, because the chosen package is absent and this test installs no
        // other map app.
        assertNull(shadowOf(context as android.app.Application).nextStartedActivity)
    }
}
