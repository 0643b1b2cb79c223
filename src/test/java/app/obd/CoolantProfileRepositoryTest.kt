/*
 * Checks that CoolantProfileRepository ignores coolant samples until a car profile is loaded. It
 * then raises the alert from NORMAL to WARNING once 112 °C holds across samples spanning 8 s.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.CoolantStore2
import app.vehicle.AlertLevel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The overheat watch fed by the live coolant samples of the loaded car. */
@RunWith(RobolectricTestRunner::class)
class CoolantProfileRepositoryTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun sustainedHeatOfTheLoadedCarWarns() = runBlocking {
        val repository = CoolantProfileRepository(CoolantStore2(ApplicationProvider.getApplicationContext<Context>()))
        // no car loaded yet: samples change nothing
        repository.recordSample(112, 800, 60, 0L)
        // The sample taken before loadProfile leaves no temperature in state.
        assertNull(repository.state.value.tempC)
        repository.loadProfile("vin:9BWAB45U0LT123456")
        for (t in listOf(0L, 4_000L)) repository.recordSample(112, 800, 60, t)
        // Two samples 4 s apart are not yet sustained heat.
        assertEquals(AlertLevel.NORMAL, repository.state.value.alert.level)
        repository.recordSample(112, 800, 60, 8_000L)
        // The third sample, at 8 s, makes the alert WARNING.
        assertEquals(AlertLevel.WARNING, repository.state.value.alert.level)
    }
}
