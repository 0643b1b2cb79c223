package app.vehicle

import app.car.DrivePhase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The trip meter waits for 5 km/h, then integrates distance and fuel sample by sample. */
class DriveTripMeterTest {
    @Test fun tenKilometresOnOneLitreAtSixReais() {
        var meter = DriveTripMeter(DrivePhase.WAITING_MOVE, 1L)
        meter = meter.sample(6f, 3, 0L)
        assertEquals(DrivePhase.WAITING_MOVE, meter.phase)
        meter = meter.sample(6f, 60, 1_000L)
        assertEquals(DrivePhase.RUNNING, meter.phase)
        // 60 km/h and 6 L/h for ten minutes, one sample a second.
        for (s in 2..601) meter = meter.sample(6f, 60, s * 1_000L)
        assertEquals(10.0, meter.distanceKm, 0.001)
        assertEquals(10f, meter.fuelEconomy(), 0.01f)
        val summary = meter.toSnapshot(6f, 601_000L)
        assertEquals(6f, summary.costBrl, 0.01f)
        assertEquals(60, summary.avgSpeedKmh)
        assertEquals(600_000L, summary.durationMillis)
        assertEquals(true, summary.isActive)
    }

    @Test fun gapsAreCappedNegativeFuelIgnoredAndIdleIgnoresSamples() {
        val running = DriveTripMeter(DrivePhase.RUNNING, 1L, runningSinceMillis = 0L, lastSampleMillis = 0L)
        // A 60 s gap counts as 10 s: 36 km/h gives 0.1 km.
        val after = running.sample(-3f, 36, 60_000L)
        assertEquals(0.1, after.distanceKm, 1e-9)
        assertEquals(0.0, after.liters, 1e-9)
        val idle = DriveTripMeter()
        assertSame(idle, idle.sample(6f, 80, 1_000L))
        assertEquals(0f, DriveTripMeter(distanceKm = 0.04, liters = 1.0).fuelEconomy())
    }
}
