/*
 * Feeds GearLearner a synthetic pull through five gears and checks the gears it learns from the
 * rpm-to-speed ratio. It then saves them with saveGears and reads them back for the same vehicle
 * key in a new learner. No gear report comes from the car until the last check, where a PID A4
 * reply overrides the estimate.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.EngagedState
import app.car.StillLearning
import app.store.GearStore2
import br.app.vrum.launcher.domain.obd.GearProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

/** Gears learned from a live rpm/speed feed, saved per car and read back. */
@RunWith(RobolectricTestRunner::class)
class GearLearnerTest {
    private val store = GearStore2(ApplicationProvider.getApplicationContext<Context>())
    private val noReportedGear: suspend (String) -> String? = { "NO DATA" }

    @Test fun learnsTheGearsOfAFeedAndReadsThemBackForTheSameCar() = runBlocking {
        val learner = GearLearner(store)
        var now = 0L
        // Pulling away through five gears (rpm/speed 130, 75, 50, 38, 30), a reading every 200 ms.
        val gears = listOf(130f to 10..20, 75f to 20..40, 50f to 40..60, 38f to 60..85, 30f to 85..120)
        var first = true
        for ((ratio, speeds) in gears) {
            for (i in 0 until 40) {
                // Integer interpolation over each speed range: for 10..20 at i = 20, 10 + 10 * 20
                // / 40 = 15 km/h, sent as 15 * 130 = 1950 rpm.
                val speed = speeds.first + (speeds.last - speeds.first) * i / 40
                val gear = learner.update(now, noReportedGear, "vin:TEST1", (speed * ratio).roundToInt(), speed, now)
                if (first) assertEquals(StillLearning, gear)
                first = false
                now += 200
            }
        }
        assertEquals(EngagedState(5, false), learner.update(now, noReportedGear, "vin:TEST1", 2250, 75, now))
        assertEquals(EngagedState(3, false), learner.update(now + 200, noReportedGear, "vin:TEST1", 2500, 50, now + 200))
        learner.saveGears()

        val again = GearLearner(store)
        // A fresh learner has only the saved profile to go on: 2250 / 30 = 75 is the second ratio.
        assertEquals(EngagedState(2, false), again.update(0, noReportedGear, "vin:TEST1", 2250, 30, 0))
        // The car's own gear report (PID A4) wins over the estimate.
        assertEquals(EngagedState(4, true), again.update(200, { "41 A4 02 40 00 00" }, "vin:TEST1", 2250, 30, 200))
        // Resets the stored profile so that later tests using the same key start with no gears.
        store.saveProfile("vin:TEST1", GearProfile())
    }
}
