/*
 * Tests two home-screen composables under Robolectric. themeBackground shows a stored wallpaper
 * file in place of the theme once a path is given. showWelcomeScreen greets the car and then calls
 * its dismiss callback after its animations finish. The rule chain registers ComponentActivity
 * with the shadow package manager before the compose rule starts, so the rule's host activity
 * resolves.
 */
package app.ui3

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.GarageCar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HomeBackgroundTest {
    private val compose = createComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    /**
     * The wallpaper counts as shown when any node carries this content description.
     */
    private fun wallpaperShown() =
        compose.onAllNodesWithContentDescription("Papel de parede personalizado").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun customWallpaperReplacesTheThemeBackground() {
        val wallpaper = File(context.filesDir, "images/wallpaper-1.jpg").apply {
            parentFile!!.mkdirs()
            // javax.imageio runs on the test JVM, so a real JPEG file is written without Android's
            // encoder.
            ImageIO.write(BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", this)
        }
        val path = mutableStateOf<String?>(null)
        // The path is compose state, so changing it later recomposes the background without a new
        // setContent.
        compose.setContent { themeBackground("ceu_estrelado", Color.Cyan, false, 1f, path.value) }
        compose.waitForIdle()
        assertTrue(!wallpaperShown())
        path.value = wallpaper.path
        // The check polls for up to 5 seconds instead of asserting once, which gives the image
        // time to load.
        compose.waitUntil(5000) { wallpaperShown() }
    }

    @Test
    fun welcomeGreetsTheCarByNameAndCloses() {
        var dismissed = 0
        // With auto-advance off, the animations move only when the test advances the clock, so the
        // timing is exact.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            showWelcomeScreen(
                GarageCar("honda-civic", "Honda", "Civic", "Sedan"), null, null, " ", Color.Cyan,
                DrivingSettings.DEFAULT, emptyList(), emptyList()
            ) { dismissed++ }
        }
        compose.onNodeWithText("TUDO PRONTO").assertExists()
        // A blank welcome name falls back to the car's name.
        compose.onNodeWithText("HONDA CIVIC").assertExists()
        compose.onNodeWithText("BOA ESTRADA").assertExists()
        // The fade (450 ms), the glow (1.6 s) and a 1.2 s hold (PulseSequence) keep it up about 3 s; then it asks to close.
        compose.mainClock.advanceTimeBy(3000)
        // The three phases add up to 450 + 1600 + 1200 = 3250 ms, so at 3000 ms the callback has
        // not fired, and by 3500 ms it has fired exactly once.
        assertEquals(0, dismissed)
        compose.mainClock.advanceTimeBy(500)
        assertEquals(1, dismissed)
    }
}
