/*
 * Exercises the home car panel under Robolectric on a 1280×720 landscape screen, using a
 * HomeFixture view model whose settings the tests change. Most tests compose DrawCarPanel
 * directly, with its state copied at a chosen GPS speed. They then draw the root view into a fresh
 * 1000×400 canvas and count what reaches it. Paths are counted through the Robolectric shadow
 * canvas, and bitmaps and radial-gradient circles through a Canvas subclass. Changes in those
 * counts show layers appearing, vanishing or being redrawn. Each count waits for idle first, and
 * tearDown closes the fixture's database and stops Koin.
 */
package app.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.launcher.ui.LauncherScreen
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class CarPanelTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Kept so tearDown can close the database of the fixture the test created. It stays null if
     * the test made none.
     */
    private var home: HomeFixture? = null

    @After
    fun tearDown() {
        home?.db?.close()
        // Stops the Koin context so the next test does not find one already started.
        stopKoin()
    }

    @Test
    fun proHomeReadoutLongPressOpensTheSwap() {
        // From the home: the hero's readout slot, long pressed, opens "Trocar o dado" (LocalReadoutClick, kind 5).
        val vm = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, isProUnlocked = true))
            .also { home = it }.viewModel()
        // The seven lambdas are navigation callbacks this test ignores.
        host.compose.setContent { LauncherScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
        // Waits until the battery readout is in the semantics tree before pressing it.
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("Bateria").fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithContentDescription("Bateria").performTouchInput { longClick() }
        host.compose.onNodeWithText("Trocar o dado").assertExists()
    }

    /** The number of paths drawn when the panel's window is drawn now. */
    private fun pathsDrawn(view: View): Int {
        host.compose.waitForIdle()
        // A fresh canvas per call means the shadow's history holds only this draw.
        val canvas = Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888))
        // View drawing has to run on the UI thread.
        host.compose.runOnUiThread { view.rootView.draw(canvas) }
        // Each drawPath call adds one entry to the shadow canvas's history.
        return shadowOf(canvas).pathPaintHistoryCount
    }

    /** The bitmaps and the radial-gradient circles (lamp glows) drawn when the panel's window is drawn now. */
    private fun drawn(view: View): Pair<Int, Int> {
        host.compose.waitForIdle()
        var bitmaps = 0
        var glows = 0
        // The overrides count instead of drawing, so nothing from them reaches the bitmap, and
        // other draw calls behave as in Canvas.
        val canvas = object : Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { bitmaps++ }
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) { bitmaps++ }
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                // Only circles painted with a RadialGradient shader count as glows; plain circles
                // are skipped.
                if (paint.shader is RadialGradient) glows++
            }
        }
        host.compose.runOnUiThread { view.rootView.draw(canvas) }
        return bitmaps to glows
    }

    @Test
    fun roadModeCarGlowsAtItsLampWithTheHeadlightsAndTurnsItsWheelsWhileDriving() {
        // In road mode: with the headlights on the car's lamp glows at its lamp point (SparkleDrawer); standing, the
        // render's wheels are drawn once; driving, they turn (GaugeAnimator) and are drawn again at their angle and blur
        // (SpunBlurDrawer).
        val fixture = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false, headlightsOn = true)).also { home = it }
        val vm = fixture.viewModel()
        var speed by mutableStateOf(0)
        var view: View? = null
        // The layout is sized to the 1000×400 box the panel is drawn in.
        val layout = HeroLayoutFactory.createHeroLayout(1000f, 400f, 405.8f)
        host.compose.setContent {
            view = LocalView.current
            // This is the live state with only the GPS speed replaced, so the test sets the speed
            // through the mutable state.
            val state = vm.state.collectAsState().value.copy(gpsSpeedKmh = speed)
            Box(Modifier.size(1000.dp, 400.dp)) {
                DrawCarPanel(state, Color.Cyan, true, layout, {}, {}, {}, {}, Modifier.size(1000.dp, 400.dp))
            }
        }
        // Waits for the lamp glow to appear with the headlights on.
        host.compose.waitUntil(10_000) { drawn(view!!).second > 0 }
        val lit = drawn(view!!)
        // Turns the headlights off through the fixture's settings flow, which the panel's state
        // follows.
        fixture.settings.value = fixture.settings.value.copy(headlightsOn = false)
        host.compose.waitUntil(10_000) { drawn(view!!).second < lit.second }
        // Exactly one radial glow goes away, the lamp's.
        assertEquals(1, lit.second - drawn(view!!).second)
        // The car's layers: paint, body, wheels and the cabin.
        host.compose.waitUntil(10_000) { drawn(view!!).first >= 4 }
        val standing = drawn(view!!).first
        // Stops the test clock from advancing on its own, so the wheel animation moves only
        // through advanceTimeBy.
        host.compose.mainClock.autoAdvance = false
        speed = 40
        host.compose.waitForIdle()
        host.compose.mainClock.advanceTimeBy(500)
        // Driving adds exactly eight bitmap draws over the standing count.
        assertEquals(standing + 8, drawn(view!!).first)
    }

    @Test
    fun roadModeSpeedArcSweepsWithTheSpeed() {
        // In road mode the hero's speed arc (IconDrawer) is the upper half-ring and its swept part; 100 km/h sweeps half.
        val vm = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false)).also { home = it }.viewModel()
        var view: View? = null
        val layout = HeroLayoutFactory.createHeroLayout(1000f, 400f, 405.8f)
        host.compose.setContent {
            view = LocalView.current
            val state = vm.state.collectAsState().value.copy(gpsSpeedKmh = 100)
            Box(Modifier.size(1000.dp, 400.dp)) {
                DrawCarPanel(state, Color.Cyan, true, layout, {}, {}, {}, {}, Modifier.size(1000.dp, 400.dp))
            }
        }
        val arcs = mutableListOf<Pair<Float, Float>>()
        val canvas = object : Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)) {
            // Records every arc's start and sweep in draw order instead of drawing.
            override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) {
                arcs += start to sweep
            }
        }
        host.compose.waitForIdle()
        host.compose.runOnUiThread { view!!.rootView.draw(canvas) }
        // Canvas.drawArc angles run clockwise from three o'clock. So start 180 with sweep 180 is
        // the upper half-ring, and the next arc's 90° sweep is the speed's part.
        assertEquals(listOf(180f to 180f, 180f to 90f), arcs.take(2))
    }

    @Test
    fun leaderLinesFadeAboveFiveKmHWithHysteresisAndFreeReadoutsOfferPro() {
        // Without road mode the ghost car stands in; its leader lines (body and rear wheel) go above 5 km/h and
        // come back only at 1 km/h or less; a readout tap is the Pro offer.
        val vm = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false)).also { home = it }.viewModel()
        var speed by mutableStateOf(0)
        var view: View? = null
        var scan = 0
        var pro = 0
        val layout = HeroLayoutFactory.createHeroLayout(1000f, 400f, 405.8f)
        host.compose.setContent {
            view = LocalView.current
            val state = vm.state.collectAsState().value.copy(gpsSpeedKmh = speed)
            Box(Modifier.size(1000.dp, 400.dp)) {
                // Passing false turns road mode off. The sixth argument counts scan requests and
                // the seventh counts Pro requests.
                DrawCarPanel(state, Color.Cyan, false, layout, {}, { scan++ }, { pro++ }, {}, Modifier.size(1000.dp, 400.dp))
            }
        }
        host.compose.waitUntil(10_000) { pathsDrawn(view!!) > 0 }
        val still = pathsDrawn(view!!)
        speed = 6
        // pathsDrawn waits for idle, so the recomposition at 6 km/h has happened before counting.
        val fast = pathsDrawn(view!!)
        // There are two fewer paths: the body and rear-wheel leader lines.
        assertEquals(2, still - fast)
        speed = 3
        // At 3 km/h the lines stay hidden, since only speeds down to 1 km/h bring them back.
        assertEquals(fast, pathsDrawn(view!!))
        speed = 1
        // At 1 km/h the path count returns to its standing value.
        assertEquals(still, pathsDrawn(view!!))

        host.compose.onNodeWithContentDescription("Bateria").performClick()
        // A readout tap on the free panel reaches only the Pro callback.
        assertEquals(0 to 1, scan to pro)
    }
}
