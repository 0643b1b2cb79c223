package app.ui3

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.WindowTint
import kotlinx.coroutines.runBlocking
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
        // The layers the photo drew: the paint tinted red, then the body and the wheels, none of them at opacity 0.
        val drawn = mutableListOf<Paint?>()
        val decor = compose.activity.window.decorView
        decor.draw(object : Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
                drawn += paint?.let(::Paint)
            }
        })
        assertTrue(drawn.size >= 3)
        assertNotNull(drawn[0]?.colorFilter)
        assertTrue(drawn.all { (it?.alpha ?: 255) == 255 })
    }

    @Test
    fun unknownCarFallsBackToItsBodyProfile() {
        val car = GarageCar("carro-sem-arte", "Marca", "Modelo", "SUV")
        photo(car)
        compose.onNodeWithContentDescription("Seu carro").assertDoesNotExist()
        compose.onNodeWithContentDescription("Marca Modelo").assertDoesNotExist()
        assertNull(runBlocking { renderCarBitmap(context, car, red) })
    }
}
