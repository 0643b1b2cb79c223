/*
 * Checks that DeviceStatusMonitor takes the Wi-Fi state when built, and shows a later change after
 * publishStatus is called.
 */
package app.obd

import android.content.Context
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceStatusMonitorTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun wifiSwitchedOffShowsOffOnTheNextPublish() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The deprecated setWifiEnabled still switches the state of Robolectric's WifiManager,
        // hence the suppressions.
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        val monitor = DeviceStatusMonitor(context)
        assertTrue(monitor.status.value.wifiEnabled)
        @Suppress("DEPRECATION") wifi.setWifiEnabled(false)
        // An explicit publishStatus comes before the check, so the test does not wait on any
        // broadcast.
        monitor.publishStatus()
        assertFalse(monitor.status.value.wifiEnabled)
    }
}
