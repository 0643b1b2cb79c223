package app.ui.compose2

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import android.provider.Settings
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui3.HeadlightProbe
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Teste do farol": the card records the watched setting's changes and shows the learned key. */
@RunWith(RobolectricTestRunner::class)
class LightCalibrationCardTest {
    private val compose = createComposeRule()

    // The host activity of createComposeRule, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Flips the lights' setting and waits until the probe's observer has seen this value. */
    private fun lights(value: String) {
        val before = synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.size }
        Settings.System.putString(context.contentResolver, "car_light", value)
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline &&
            synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.drop(before).none { it.source == "system:car_light" && it.value == value } }
        ) Thread.sleep(5)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startThreeTogglesRecordingThenTheLearnedKey() {
        Settings.System.putString(context.contentResolver, "car_light", "0")
        compose.setContent { LightCalibrationCard(currentComposer, 0) }
        compose.onNodeWithText("Testar").performClick()
        compose.onNodeWithText("Começar").performClick()
        // The countdown takes the button's place once the probe watches the settings.
        waitForText("Gravando… ${HeadlightProbe.RECORD_SECONDS} s · 0 mudanças")
        lights("1"); lights("0"); lights("1")
        waitForText("s · 3 mudanças")
        // The run records for a minute: it is stopped here, and a run in virtual time gives the card its result.
        runBlocking { HeadlightProbe.job!!.also { it.cancel() }.join() }

        runTest {
            val run = async { HeadlightProbe.runProbe(context) }
            runCurrent()
            lights("0"); lights("1"); lights("0")
            advanceUntilIdle()
            run.await()
        }
        waitForText("Farol encontrado: system:car_light")
        compose.onNodeWithText("Testar de novo").assertExists()
        compose.onNodeWithText("A central avisa o farol", substring = true).assertExists()
        // Forgetting drops the learned signal: the card goes back to the sunset.
        compose.onNodeWithText("Esquecer o sinal").performClick()
        waitForText("A central ainda não avisou o farol")
        synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.clear() }
    }
}
