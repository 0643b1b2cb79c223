package br.app.vrum.launcher.presentation.garage

import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.WindowTint
import app.configurator.CarSetup
import app.configurator.GarageLoadCoroutine
import app.configurator.clampRimSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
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
    private val viewModel by lazy { garageViewModel(stored) }

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test fun searchAndFavouriteFilterNarrowTheList() = runTest {
        viewModel.searchQuery.value = "civic"
        assertEquals(listOf(civic), viewModel.uiState.first { it.query == "civic" }.filteredCars)
        viewModel.searchQuery.value = ""
        viewModel.filterActive.value = true
        assertEquals(listOf(hilux), viewModel.uiState.first { it.favoritesOnly && it.query == "" }.filteredCars)
    }

    @Test fun savedConfigurationIsReadBack() = runTest {
        val setup = CarSetup(0xFFDC2626, LauncherEvent.ESPORTIVO, 0xFF0F172A, 18, 1.2f, WindowTint.entries.last(), 0xFF1C1C1E)
        GarageLoadCoroutine(viewModel, fit, setup)
        val settings = viewModel.uiState.first { it.settings.selectedCarId == "honda-fit" }.settings
        assertEquals(0xFFDC2626, settings.carPaintColorArgb)
        assertEquals(LauncherEvent.ESPORTIVO, settings.wheelStyle)
        assertEquals(0xFF0F172A, settings.wheelColorArgb)
        assertEquals(18, settings.wheelSizeInch)
        assertEquals(1.2f, settings.carScale)
        assertEquals(WindowTint.entries.last(), settings.windowTint)
    }

    @Test fun wheelSizeStaysWithin14To20Inches() = runTest {
        assertEquals(14, clampRimSize(13.6f))
        assertEquals(20, clampRimSize(20.4f))
        GarageLoadCoroutine(viewModel, civic, CarSetup(null, LauncherEvent.FABRICA, null, 23, Float.NaN, WindowTint.DEFAULT, 0))
        assertEquals(20, stored.value.wheelSizeInch)
        assertEquals(1f, stored.value.carScale)
    }
}
