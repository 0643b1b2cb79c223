package br.app.vrum.launcher

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.app.vrum.launcher.presentation.garage.GarageViewModel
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
        // Each DAO type gets its own DAO (the given registration had kinds 26 and 27 the other way round).
        assertTrue(koin.get<TripPointDao>().javaClass.name.contains("TripPointDao"))
        assertTrue(koin.get<ShortcutDao>().javaClass.name.contains("ShortcutDao"))
    }
}
