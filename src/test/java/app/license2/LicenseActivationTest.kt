/*
 * Robolectric tests for license activation and the device hash, run against a local LicenseServer
 * stub started before and stopped after each test. The stub's base URL goes in through a system
 * property. token() reads the stored license token, which shows that a refused activation leaves
 * none behind.
 */
package app.license2

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LicenseServer

@RunWith(RobolectricTestRunner::class)
class LicenseActivationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = LicenseServer(0)

    @Before fun start() {
        server.start()
        System.setProperty("vrum.endpoint.activation.example", server.baseUrl())
    }

    @After fun stop() {
        server.stop()
        // Cleared so later tests don't see the stub's URL.
        System.clearProperty("vrum.endpoint.activation.example")
    }

    private fun token() = context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE).getString("license_token", null)

    @Test fun refusedActivationKeepsProLockedWithTheServersReason() = runBlocking {
        // The spaces and lower case still reach the server, whose key_not_found answer becomes the
        // reason that describeActivationError builds.
        val result = activateLicense(context, " vrum-abcd-efgh-ijkl ")
        assertEquals(LicenseManager.describeActivationError("key_not_found", null), (result as InvalidResult).reason)
        assertNull(token())
    }

    @Test fun malformedKeyIsRefusedBeforeAnyRequest() = runBlocking {
        // With the server stopped first, the format message can only come from a check made before
        // any request.
        server.stop()
        val result = activateLicense(context, "VRUM-1234")
        assertEquals("Chave incompleta. Confira com a chave do e-mail: VRUM-XXXX-XXXX-XXXX.", (result as InvalidResult).reason)
    }

    @Test fun deviceHashFollowsAndroidIdUnlessBlocked() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "1234567890abcdef")
        val hash = LicenseManager.getDeviceHash(context, false)
        // The same id gives the same hash on repeated calls.
        assertEquals(hash, LicenseManager.getDeviceHash(context, false))
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // A blocked id keeps the hash already stored instead of the shared one.
        assertEquals(hash, LicenseManager.getDeviceHash(context, false))
    }
}
