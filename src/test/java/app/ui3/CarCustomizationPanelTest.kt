package app.ui3

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.LauncherEvent
import br.app.vrum.launcher.presentation.garage.garageViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import screens.GarageScreen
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
    fun homeCarPanelFromTheGarageChangesTheCarWithinItsLimits() {
        // J27: Garagem -> "Meu carro" opens the panel of the home car; its changes are saved at once.
        val stored = MutableStateFlow(DrivingSettings.DEFAULT.copy(selectedCarId = "honda-civic", wheelSizeInch = 19, carScale = 1.5f))
        compose.setContent { GarageScreen(garageViewModel(stored), {}, {}) }
        compose.onNodeWithText("Meu carro").performClick()
        // The wheel rows show once the car's art is found.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Rodas").fetchSemanticsNodes().isNotEmpty() }
        // The panel's close button is ui3 DialogContent kind 0.
        compose.onNodeWithContentDescription("Fechar").assertExists()
        compose.onNodeWithText("Farol").performClick()
        compose.onNodeWithText("Turbina").performScrollTo().performClick()
        compose.onNodeWithText("Aro 19\"").assertExists()
        // Rim + twice: 20, then it stays at 20.
        repeat(2) { compose.onAllNodesWithText("+")[0].performScrollTo().performClick() }
        // Scale + twice from 150 %: 160 %, then it stays there.
        repeat(2) { compose.onAllNodesWithText("+")[1].performScrollTo().performClick() }
        compose.waitForIdle()
        val s = stored.value
        assertTrue(s.headlightsOn)
        assertEquals(LauncherEvent.TURBINA, s.wheelStyle)
        assertEquals(20, s.wheelSizeInch)
        assertEquals(1.6f, s.carScale, 0.001f)
        compose.onNodeWithText("Tamanho do carro 160%").assertExists()
        // "Another car or colour" opens the configurator of the home car.
        compose.onNodeWithText("Escolher outro carro ou outra cor").performScrollTo().performClick()
        compose.onNodeWithText("Usar este carro").assertExists()
    }
}
