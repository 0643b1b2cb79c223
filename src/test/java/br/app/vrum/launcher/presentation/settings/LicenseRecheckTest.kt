package br.app.vrum.launcher.presentation.settings

import android.content.Context
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.obd.CarLayoutRepository
import app.store.SettingsRepository
import app.ui3.AssistantVoice
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.ObserveSettings
import settings.UpdateSettings
import stubs.LicenseServer

/** The re-check of a Pro already marked on: it stays in force and takes Pro away when it can't be kept. */
@RunWith(RobolectricTestRunner::class)
class LicenseRecheckTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = SettingsRepository(context)
    private val server = LicenseServer(0)
    private val viewModel = SettingsViewModel(
        ObserveSettings { repository.settings },
        UpdateSettings { repository.update(it) },
        AssistantVoice(context),
        CarLayoutRepository(),
    )

    @Before fun start() {
        server.start()
        System.setProperty("vrum.endpoint.license-api.app.example", server.baseUrl())
    }

    @After fun stop() {
        server.stop()
        System.clearProperty("vrum.endpoint.license-api.app.example")
    }

    private fun installedDaysAgo(days: Long) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = info.packageName
            applicationInfo = info.applicationInfo
            lastUpdateTime = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L
        })
    }

    @Test fun proWithoutKeyIsTakenAway() = runBlocking {
        repository.update { it.copy(isProUnlocked = true, licenseKey = "") }
        viewModel.checkLicense(context)
        assertFalse(repository.settings.first().isProUnlocked)
    }

    @Test fun unansweredKeyWithoutTokenLapsesThirtyDaysAfterTheUpdate() = runBlocking {
        repository.update { it.copy(isProUnlocked = true, licenseKey = "VRUM-ABCD-EFGH-IJKL") }
        installedDaysAgo(5)
        viewModel.checkLicense(context)
        assertTrue(repository.settings.first().isProUnlocked)
        installedDaysAgo(31)
        viewModel.checkLicense(context)
        assertFalse(repository.settings.first().isProUnlocked)
        assertTrue(viewModel.message.value!!.startsWith("Para continuar com a versão completa"))
        viewModel.dismissMessage()
        assertEquals(null, viewModel.message.value)
    }
}
