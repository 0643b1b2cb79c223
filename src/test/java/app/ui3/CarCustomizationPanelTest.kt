package app.ui3

import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import app.store.SettingsRepository
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import screens.GarageScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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

    private val store by lazy { SettingsRepository(context) }

    private fun stored() = runBlocking { store.settings.first() }

    private fun waitForStored(check: (DrivingSettings) -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); check(stored()) }

    // The settings DataStore outlives the test: start and leave it at the defaults.
    @Before @After fun defaultSettings() = runBlocking { store.update { DrivingSettings.DEFAULT } }

    @Test
    fun homeCarPanelFromTheGarageChangesTheCarWithinItsLimits() {
        // Garagem -> "Meu carro" opens the panel of the home car; its changes are saved at once, the rim's
        // through the home's view model (BoundFunctionReference 23/24/27 into PostState/Long/IntEventEffect).
        runBlocking { store.update { DrivingSettings.DEFAULT.copy(selectedCarId = "honda-civic", wheelSizeInch = 19, carScale = 1.5f) } }
        compose.setContent { GarageScreen(GlobalContext.get().get<GarageViewModel>(), {}, {}) }
        compose.onNodeWithText("Meu carro").performClick()
        // The wheel rows show once the car's art is found.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Rodas").fetchSemanticsNodes().isNotEmpty() }
        // The panel's close button is ui3 DialogContent kind 0.
        compose.onNodeWithContentDescription("Fechar").assertExists()
        compose.onNodeWithText("Farol").performClick()
        // DispatchLambda 15: another design keeps the rim within 14-20.
        compose.onNodeWithText("Turbina").performScrollTo().performClick()
        waitForStored { it.wheelStyle == LauncherEvent.TURBINA }
        assertEquals(19, stored().wheelSizeInch)
        // DispatchLambda 14: the rim colour (the swatches after the headlight colours), Dourado.
        val swatch = SemanticsMatcher("a swatch") {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
        compose.onAllNodes(swatch)[GarageCar.lightColors.size + 3].performScrollTo().performClick()
        waitForStored { it.wheelColorArgb == 0xFFFACC15 }
        // Rim + twice: 20, then it stays at 20 (SpeedSemanticsLambda 3).
        repeat(2) { compose.onAllNodesWithText("+")[0].performScrollTo().performClick() }
        waitForStored { it.wheelSizeInch == 20 }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Aro 20\"").fetchSemanticsNodes().isNotEmpty() }
        // Back to the factory design: its 17" rim.
        compose.onNodeWithText("De fábrica").performScrollTo().performClick()
        waitForStored { it.wheelStyle == LauncherEvent.FABRICA }
        assertEquals(17, stored().wheelSizeInch)
        // Scale + twice from 150 %: 160 %, then it stays there.
        repeat(2) { compose.onAllNodesWithText("+")[1].performScrollTo().performClick() }
        waitForStored { it.carScale > 1.55f }
        assertTrue(stored().headlightsOn)
        assertEquals(1.6f, stored().carScale, 0.001f)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Tamanho do carro 160%").fetchSemanticsNodes().isNotEmpty() }
        // "Another car or colour" opens the configurator of the home car.
        compose.onNodeWithText("Escolher outro carro ou outra cor").performScrollTo().performClick()
        compose.onNodeWithText("Usar este carro").assertExists()
    }
}
