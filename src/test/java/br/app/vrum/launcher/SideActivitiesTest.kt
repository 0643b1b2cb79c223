/*
 * Starts the apps panel and navigation-mode activities on their own under Robolectric, each with
 * one launchable app installed. Each test checks that tapping that app starts it and finishes the
 * activity. Koin is started before each test and stopped after, so each test builds the app's
 * graph anew.
 */
package br.app.vrum.launcher

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The two activities that the home screen opens beside MainActivity: the apps panel and the navigation mode. */
@RunWith(RobolectricTestRunner::class)
class SideActivitiesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = startAppKoin(app)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun panelListsLaunchableAppsAndOpensTheTappedOne() {
        // The app is installed before the panel starts so it can be listed. Its label is awaited
        // for up to 5 s before the click.
        installLaunchableApp(app, "com.example.radio", "Rádio FM")
        ActivityScenario.launch(PanelActivity::class.java).use { scenario ->
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Rádio FM").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Rádio FM").performClick()
            assertEquals("com.example.radio", shadowOf(app).nextStartedActivity.component?.packageName)
            // A finishing activity shows the panel closes itself once the app is started.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun navigationModeOpensWazeAndCloses() {
        installLaunchableApp(app, "com.waze", "Waze")
        ActivityScenario.launch(NavModeActivity::class.java).use { scenario ->
            compose.onNodeWithText("Modo navegação").assertExists()
            compose.onNodeWithText("Waze").performClick()
            // Lets the click's work run before the started intent is read; nextStartedActivity
            // returns null if nothing was started, and the assertion then fails.
            compose.waitForIdle()
            assertEquals("com.waze", shadowOf(app).nextStartedActivity.component?.packageName)
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
