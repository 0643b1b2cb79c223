package br.app.vrum.launcher

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.app.vrum.launcher.device.TripService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tripServiceRunsOnlyWhenNeededAndLocated() {
        BackgroundWork.update(app, true)
        assertNull(shadowOf(app).nextStartedService)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        BackgroundWork.update(app, true)
        assertEquals(TripService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        BackgroundWork.update(app, false)
        assertEquals(TripService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
