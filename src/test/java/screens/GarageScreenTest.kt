package screens

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import br.app.vrum.launcher.presentation.garage.garageViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GarageScreenTest {
    private val composeRule = createComposeRule()

    /** The compose rule's host activity, which the app's manifest does not declare. */
    private val hostActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule val rules: RuleChain = RuleChain.outerRule(hostActivity).around(composeRule)

    @Test fun searchedCarMadeFavouriteAndConfiguredWithRim18BecomesTheHomeCar() {
        val stored = MutableStateFlow(DrivingSettings.DEFAULT.copy(selectedCarId = "honda-fit"))
        val viewModel = garageViewModel(stored)
        composeRule.setContent { GarageScreen(viewModel, {}, {}) }
        composeRule.onNode(hasSetTextAction()).performTextInput("civic")
        composeRule.onNodeWithText("Honda Civic").performClick()
        composeRule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(17f, 14f..20f, 5)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(18f) }
        composeRule.onNodeWithText("Guardar nos favoritos").performScrollTo().performClick()
        composeRule.onNodeWithText("Nos favoritos").assertExists()
        composeRule.onNodeWithText("Usar este carro").performScrollTo().performClick()
        composeRule.waitForIdle()
        assertEquals("honda-civic", stored.value.selectedCarId)
        assertEquals(18, stored.value.wheelSizeInch)
        assertEquals(setOf("honda-civic"), stored.value.favoriteCarIds)
    }
}
