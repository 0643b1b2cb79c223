/*
 * Drives the garage screen's import dialog with a typed code and checks what SettingsRepository
 * stores afterwards. Each test types a code, presses Importar, then reads the first value of the
 * settings flow. An accepted code must change theme, accent, layout and wheel style together and
 * close the dialog. A refused one must show an error and leave the defaults, which the shared
 * @Before/@After hook restores around every test.
 */
package app.configurator

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.car.CarBrand
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.store.SettingsRepository
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screens.GarageScreen
import testing.ComposeHost

/** A configuration code imported through the garage's "Importar visual", over the app's settings store. */
@RunWith(RobolectricTestRunner::class)
class ProfileCodeImportTest {
    private val host = ComposeHost()
    private val compose get() = host.compose

    @get:Rule val rules = host.chain

    /**
     * The store is built on first use, from the application context that Robolectric provides for
     * the test.
     */
    private val store by lazy { SettingsRepository(ApplicationProvider.getApplicationContext<Application>()) }

    private fun stored() = runBlocking { store.settings.first() }

    // The settings DataStore outlives the test: start and leave it at the defaults.
    @Before @After fun defaultSettings() = runBlocking { store.update { DrivingSettings.DEFAULT } }

    private fun typeCodeAndImport(code: String) {
        compose.setContent { GarageScreen(GlobalContext.get().get<GarageViewModel>(), {}, {}) }
        compose.onNodeWithText("Importar visual").performClick()
        // Only the text field inside the dialog is targeted, so other editable fields on the
        // screen cannot match.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(code)
        compose.onNodeWithText("Importar").performClick()
    }

    @Test fun validCodeSavesItsThemeLayoutAndRim() {
        // Case and surrounding blanks don't count: Grafite, layout 2, rim design 3.
        typeCodeAndImport("  vrum-grafit-231 ")
        // Each poll idles the main looper, so queued main-thread work, including the import, runs
        // between checks.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); stored().themeId == "grafite" }
        val settings = stored()
        assertEquals(0xFFCBD5E1, settings.accentArgb)
        assertEquals(CarBrand.ESTRADA, settings.layoutMode)
        assertEquals(LauncherEvent.MULTIRRAIOS, settings.wheelStyle)
        compose.onNode(isDialog()).assertDoesNotExist()
    }

    @Test fun codeWithAFlagOtherThan0Or1IsRefusedAndNothingChanges() {
        // This is the same code as above, except that the last digit, the flag, is 2.
        typeCodeAndImport("VRUM-GRAFIT-232")
        compose.onNodeWithText("Código inválido").assertExists()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        // Draining the main looper first gives any queued write a chance to land, so an equal
        // result means nothing was saved.
        assertEquals(DrivingSettings.DEFAULT, stored())
    }
}
