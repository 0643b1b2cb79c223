package app.ui3

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1024dp-h600dp-land")
class CarCustomizationPanelTest {
    private val compose = createComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun panelChangesTheCarWithinItsLimits() {
        var garageOpened = false
        val settings = mutableStateOf(DrivingSettings.DEFAULT.copy(wheelSizeInch = 19, carScale = 1.5f))
        compose.setContent {
            val s = settings.value
            CarCustomizationPanel(
                GarageCar("honda-civic", "Honda", "Civic", "Sedan"), s, Color.Cyan,
                onToggleHeadlights = { settings.value = s.copy(headlightsOn = !s.headlightsOn) },
                onSetHeadlightColor = { settings.value = s.copy(headlightColorArgb = it) },
                onToggleHazardLights = {}, onHonkHorn = {}, onToggleUnderglow = {},
                onSetWheelStyle = { settings.value = s.copy(wheelStyle = LauncherEvent.entries[it]) },
                onSetWheelColor = {}, onSetBrakeCaliperColor = {},
                onSetCarScale = { settings.value = s.copy(carScale = it) },
                onSetWheelSize = { settings.value = s.copy(wheelSizeInch = it.toInt()) },
                onOpenGarage = { garageOpened = true }, onDismiss = {},
            )
        }
        // The wheel rows show once the car's art is found.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Rodas").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Farol").performClick()
        compose.onNodeWithText("Turbina").performScrollTo().performClick()
        compose.onNodeWithText("Aro 19\"").assertExists()
        // Rim + twice: 20, then it stays at 20.
        repeat(2) { compose.onAllNodesWithText("+")[0].performScrollTo().performClick() }
        // Scale + twice from 150 %: 160 %, then it stays there.
        repeat(2) { compose.onAllNodesWithText("+")[1].performScrollTo().performClick() }
        val s = settings.value
        assertTrue(s.headlightsOn)
        assertEquals(LauncherEvent.TURBINA, s.wheelStyle)
        assertEquals(20, s.wheelSizeInch)
        assertEquals(1.6f, s.carScale, 0.001f)
        compose.onNodeWithText("Tamanho do carro 160%").assertExists()
        compose.onNodeWithText("Escolher outro carro ou outra cor").performScrollTo().performClick()
        assertTrue(garageOpened)
    }
}
