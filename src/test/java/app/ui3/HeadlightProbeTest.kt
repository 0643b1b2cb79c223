package app.ui3

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.car.LightSetting
import kotlinx.coroutines.async
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeadlightProbeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun change(name: String, value: String) {
        val before = synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.size }
        Settings.System.putString(context.contentResolver, name, value)
        context.contentResolver.notifyChange(Settings.System.getUriFor(name), null)
        val deadline = System.currentTimeMillis() + 5_000
        while (synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.size } == before && System.currentTimeMillis() < deadline) Thread.sleep(5)
    }

    @Test
    fun probeLearnsTheSettingThatFollowsTheLightsAndWatchesIt() = runTest {
        Settings.System.putString(context.contentResolver, "car_light", "0")
        val run = async { HeadlightProbe.runProbe(context) }
        runCurrent()
        assertEquals(RunningState(HeadlightProbe.RECORD_SECONDS, 0), HeadlightProbe.state.value)
        change("car_light", "1")
        change("screen_off_timeout", "60000")
        change("car_light", "0")
        change("car_light", "1")
        advanceUntilIdle()

        assertEquals(LightSetting("system:car_light", "1", "0"), run.await())
        assertEquals(ReportDone("Farol encontrado: system:car_light (ligado = 1, desligado = 0)"), HeadlightProbe.state.value)
        assertEquals(true, CarLightsController.lights.value)
    }
}
