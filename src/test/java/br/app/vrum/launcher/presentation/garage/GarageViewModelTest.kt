/*
 * Checks that rim sizes become whole inches from 14 to 20, and that loading garage settings stores
 * a clamped rim and a usable car scale. The main dispatcher is swapped for an unconfined test
 * dispatcher before each test, so the view model's coroutines run at once.
 */
package br.app.vrum.launcher.presentation.garage

import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.WindowTint
import app.configurator.CarSetup
import app.configurator.loadGarageSettings
import app.configurator.clampRimSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GarageViewModelTest {
    private val stored = MutableStateFlow(DrivingSettings.DEFAULT.copy(favoriteCarIds = setOf("toyota-hilux")))
    /**
     * Lazy, so the view model is first built inside the test, after setMain has installed the test
     * dispatcher.
     */
    private val viewModel by lazy { garageViewModel(stored) }

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test fun wheelSizeStaysWithin14To20Inches() = runTest {
        assertEquals(14, clampRimSize(13.6f))
        assertEquals(20, clampRimSize(20.4f))
        // The setup asks for 23 inches and a NaN scale. The stored settings must end at 20 inches
        // and a scale of 1.
        loadGarageSettings(viewModel, civic, CarSetup(null, LauncherEvent.FABRICA, null, 23, Float.NaN, WindowTint.DEFAULT, 0))
        assertEquals(20, stored.value.wheelSizeInch)
        assertEquals(1f, stored.value.carScale)
    }
}
