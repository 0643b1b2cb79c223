/*
 * Starts the app's Koin graph on the Robolectric application and resolves the view models, the
 * shared OBD objects and the DAOs from it. koin.get throws when a definition is missing or cannot
 * be built, so each lookup also checks that its dependencies wire up. The identity and type checks
 * pin which singletons are shared.
 */
package br.app.vrum.launcher

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import br.app.vrum.launcher.presentation.panel.PanelViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import dao.ShortcutDao
import dao.TripPointDao
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun viewModelsAndDaosResolveFromTheGraph() {
        startAppKoin(ApplicationProvider.getApplicationContext<Application>())
        val koin = GlobalContext.get()
        assertNotNull(koin.get<SettingsViewModel>())
        assertNotNull(koin.get<GarageViewModel>())
        assertNotNull(koin.get<PanelViewModel>())
        assertNotNull(koin.get<NavModeViewModel>())
        assertNotNull(koin.get<LauncherViewModel>())
        assertNotNull(koin.get<MibeTorViewModel>())
        assertNotNull(koin.get<TripsViewModel>())
        // The home, the scan and the ignition receiver share one OBD link and one auto-connector.
        assertTrue(koin.get<repository.CarScanRepository>() === koin.get<app.media.control.MibeTorRepository>())
        assertTrue(koin.get<app.vehicle.AutoConnector>() is app.ble.ObdAutoConnector)
        // Each DAO type gets its own DAO (the given registration had kinds 26 and 27 the other way round).
        assertTrue(koin.get<TripPointDao>().javaClass.name.contains("TripPointDao"))
        assertTrue(koin.get<ShortcutDao>().javaClass.name.contains("ShortcutDao"))
    }
}
