package app.obd

import app.car.EngagedState
import app.vehicle.EcoComponent
import app.vehicle.EcoKind
import app.vehicle.EcoSample
import app.vehicle.ShiftReading
import app.vehicle.tip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The eco score of the live samples; harsh braking lowers the BRAKING bar and brings its tip. */
class DrivingScoreTrackerTest {
    @Test fun harshBrakingLowersTheBrakingBarAndGivesItsTip() {
        val tracker = DrivingScoreTracker()
        // 80 s at 60 km/h; every 20 s a brake from 60 to 35 km/h in one second, then a gentle pick-up.
        for (s in 0..80) {
            val k = s % 20
            val speed = if (k in 10..14) 35 + (k - 10) * 5 else 60
            val reading = ShiftReading(1800, speed, 30, EngagedState(4, false), listOf(3.5f, 2f, 1.4f, 1f), false, false)
            tracker.advance(reading, s * 1000L)
            tracker.addSample(EcoSample(speed, 1800, false, true, null, 0L), s * 1000L)
        }
        val score = tracker.state.value
        assertNotNull(score.overall)
        val parts = score.components.map { it as EcoComponent }.associateBy { it.kind }
        assertEquals(100, parts.getValue(EcoKind.ACCELERATION).score)
        assertTrue(parts.getValue(EcoKind.BRAKING).score < 60)
        assertEquals("4 freadas bruscas", parts.getValue(EcoKind.BRAKING).detail)
        assertTrue(EcoKind.BRAKING.tip in score.tips)
    }
}
