package app.ui3

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.GarageCar
import app.launcher.ui.CarCard
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import app.car.LauncherEvent
import app.car.WindowTint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.car.CarArt
import app.car.CarArtBounds
import app.car.FloatPoint

@RunWith(RobolectricTestRunner::class)
class CarImagesTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    // The host activity of createComposeRule, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    private val red = 0xFFDC2626
    /** The size of the Honda Civic's glass box, at which its cabin is composed. */
    private val CIVIC_CABIN = 170 to 60

    private fun photo(car: GarageCar) {
        compose.setContent {
            VehiclePhoto(
                car, red, null, false, 0L, false, 0xFF64748B, emptyList(), emptyList(), LauncherEvent.ESPORTIVO, null,
                glowColor = 0xFFFFFFFF, customSpr = 1f, customRimSize = 18, customGlassOption = WindowTint.G35,
                glassHex = 0xFF000000, carCardPulse = false, 
                modifier = Modifier.size(320.dp, 160.dp)
            )
        }
        compose.waitForIdle()
    }

    @Test
    fun selectedGarageCarIsDrawnFromItsLayersInItsPaint() {
        photo(GarageCar("honda-civic", "Honda", "Civic", "Sedan"))
        compose.waitUntil(5000) { compose.onAllNodesWithContentDescription("Seu carro").fetchSemanticsNodes().isNotEmpty() }
        // The layers the photo drew: the paint tinted red, then the body and the wheels, none of them at opacity 0;
        // and the cabin (interior and seats) composed at the size of the Civic's glass box, 170 x 60, behind its glass.
        var drawn = emptyList<Paint?>()
        compose.waitUntil(5000) { drawnBitmaps().also { bitmaps -> drawn = bitmaps.map { it.first } }.any { it.second == CIVIC_CABIN } }
        assertTrue(drawn.size >= 3)
        assertNotNull(drawn[0]?.colorFilter)
        assertTrue(drawn.all { (it?.alpha ?: 255) == 255 })
    }

    /** The bitmaps (their paint and size) drawn when the activity's window is drawn now. */
    private fun drawnBitmaps(): List<Pair<Paint?, Pair<Int, Int>>> {
        val bitmaps = mutableListOf<Pair<Paint?, Pair<Int, Int>>>()
        val decor = compose.activity.window.decorView
        decor.draw(object : Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) { bitmaps += paint?.let(::Paint) to (bitmap.width to bitmap.height) }
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { bitmaps += paint?.let(::Paint) to (bitmap.width to bitmap.height) }
        })
        return bitmaps
    }

    /** The bitmaps and the radial-gradient circles drawn when the activity's window is drawn now. */
    private fun drawn(): Pair<Int, Int> {
        compose.waitForIdle()
        var bitmaps = 0
        var gradients = 0
        val decor = compose.activity.window.decorView
        decor.draw(object : Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { bitmaps++ }
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) { bitmaps++ }
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                if (paint.shader is RadialGradient) gradients++
            }
        })
        return bitmaps to gradients
    }

    @Test
    fun homeCarCardLaysItsShadowUnderTheCarAndTurnsItsWheelsAtTheSpeed() {
        // On the home: the car card lays the car's shadow under it (CarDrawBehind, a soft oval) and, while the car
        // drives, draws the render's wheels again at their angle and blur (GaugeAnimator, SpunBlurDrawer).
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false))
        val vm = home.viewModel()
        var speed by mutableStateOf(0)
        compose.setContent {
            CarCard(vm.state.collectAsState().value.copy(gpsSpeedKmh = speed), Color.Cyan, {}, Modifier.size(320.dp, 160.dp))
        }
        // The car's layers: paint, body, wheels and the cabin.
        compose.waitUntil(5000) { drawn().first >= 4 }
        val standing = drawn()
        assertEquals(1, standing.second)
        compose.mainClock.autoAdvance = false
        speed = 40
        compose.waitForIdle()
        compose.mainClock.advanceTimeBy(500)
        assertEquals(standing.first + 8, drawn().first)
        home.db.close()
    }

    @Test
    fun hazardLightsBlinkTheLampsEvery420Ms() {
        // The photo as the configurator's preview calls it (CarPreview: the hazard lights in highlight) blinks its head
        // and tail lamps (their glow layers) every 420 ms (BlinkLoop).
        compose.mainClock.autoAdvance = false
        compose.setContent {
            VehiclePhoto(
                GarageCar("honda-civic", "Honda", "Civic", "Sedan"), red, null, false, 0L, false, 0xFF64748B, emptyList(),
                emptyList(), LauncherEvent.FABRICA, null, glowColor = 0xFFE0F7FF, highlight = true, customSpr = 1f,
                customRimSize = 17, customGlassOption = WindowTint.DEFAULT, glassHex = 0xFF1C1C1E, carCardPulse = false,
                modifier = Modifier.size(320.dp, 160.dp)
            )
        }
        // The render and its cabin (loaded apart) are drawn before the blinking is counted.
        compose.waitUntil(5000) { compose.mainClock.advanceTimeByFrame(); drawn().first >= 3 && drawnBitmaps().any { it.second == CIVIC_CABIN } }
        val layers = (1..6).map { compose.mainClock.advanceTimeBy(420); drawn().first }
        assertEquals(2, layers.toSet().size)
        assertEquals(2, layers.max() - layers.min())
        assertTrue(layers.zipWithNext().all { (a, b) -> a != b })
    }

    @Test
    fun unknownCarFallsBackToItsBodyProfile() {
        val car = GarageCar("carro-sem-arte", "Marca", "Modelo", "SUV")
        photo(car)
        compose.onNodeWithContentDescription("Seu carro").assertDoesNotExist()
        compose.onNodeWithContentDescription("Marca Modelo").assertDoesNotExist()
        assertNull(runBlocking { renderCarBitmap(context, car, red) })
    }

    @Test
    fun catalogueArtIsDrawnWithEveryRimStyleAndLitLamps() {
        // The car picture's third source: the catalogue vector art (SpinnerKt), composed and then drawn once per rim style.
        val art = CarArt(
            "M40 200 L440 200 L440 330 L40 330 Z", "M120 150 L320 150 L340 200 L100 200 Z", "", "M40 320 L440 320 L440 330 L40 330 Z",
            "M60 240 L420 240", "M60 260 L420 260", "", "", "M40 230 L60 230 L60 250 L40 250 Z", "M42 232 L58 232 L58 236 L42 236 Z",
            "M40 252 L50 252 L50 258 L40 258 Z", "M150 240 L160 240 L160 246 L150 246 Z", "M420 230 L440 230 L440 250 L420 250 Z",
            "M430 252 L440 252 L440 258 L430 258 Z", FloatPoint(110f, 330f), FloatPoint(370f, 330f), 40f, 46f, FloatPoint(40f, 240f),
            CarArtBounds(140f, 460f),
        )
        compose.setContent { DrawSpinner(art, CarLook(Color(red)), Modifier.size(320.dp, 160.dp)) { 0f } }
        compose.waitForIdle()
        val geometry = SpinnerCallback(art)
        for (style in LauncherEvent.entries) {
            val look = CarLook(Color(red), style, rimInch = 18, headlightsOn = true, hazardOn = true, wheelRotationDeg = 30f)
            CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, androidx.compose.ui.graphics.Canvas(android.graphics.Canvas()), Size(480f, 400f)) {
                SpinnerKt.drawSpinnerFrame(this, art, geometry, look)
            }
        }
    }
}
