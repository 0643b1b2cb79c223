/*
 * Builds a SpeedCalibrationEstimator from timed OBD speed readings and adds GPS fixes one at a
 * time, with each withFix returning a new estimator. The tests check which fixes yield a kept
 * ratio and what buildReport derives from them: the ratio, the percentage reading high, the
 * distance, readiness and a suggested correction.
 */
package app.vehicle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SpeedCalibrationEstimatorTest {
    /**
     * By default a fix is 80 km/h with 5 m accuracy and a 90° bearing, and the fourth argument
     * stays 1f throughout.
     */
    private fun fix(atMs: Long, kmh: Float = 80f, accuracy: Float? = 5f, bearing: Float? = 90f) =
        GpsSpeedFix(kmh, accuracy, 1f, bearing, atMs)

    /** OBD reads 84 while GPS reads 80 (ratio 1.05), steady, one fix a second. */
    private fun drive(seconds: Int, obdKmh: Int = 84, bearing: (Int) -> Float = { 90f }): SpeedCalibrationEstimator {
        // One OBD reading per second lines up with one GPS fix per second.
        val obd = (0..seconds).map { ObdSpeedReading(it * 1000L, obdKmh) }
        var e = SpeedCalibrationEstimator(obd = obd)
        for (s in 0..seconds) e = e.withFix(fix(s * 1000L, bearing = bearing(s)))
        return e
    }

    @Test fun steadyDriveGivesRatioAndDistance() {
        val report = drive(20).buildReport()
        assertEquals(1.05f, report.ratio!!, 0.001f)
        assertEquals(5f, report.readsHighPct!!, 0.1f)
        // Twenty seconds at 80 km/h is about 0.44 km.
        assertTrue(report.km > 0.3 && report.km < 0.5)
        assertFalse(report.isReady)          // under 150 ratios and 5 km
        assertNull(report.suggestedPct)
    }

    @Test fun convergesAfterEnoughSamplesAndKilometres() {
        val report = drive(300).buildReport()
        assertTrue(report.isReady)
        assertEquals(-5, report.suggestedPct)  // 1/1.05 - 1 = -4.8 %
    }

    @Test fun rejectsImpreciseFixesTurnsAndOutliers() {
        val imprecise = SpeedCalibrationEstimator(obd = listOf(ObdSpeedReading(0, 84)))
            .withFix(fix(0, accuracy = 30f)).withFix(fix(1000, accuracy = null))
        // A 30 m accuracy and a missing accuracy are both rejected, so no ratio is kept.
        assertTrue(imprecise.history.ratios.isEmpty())
        assertTrue(drive(10, bearing = { it * 5f }).history.ratios.isEmpty())   // heading changes over 8°
        assertTrue(drive(10, obdKmh = 120).history.ratios.isEmpty())            // ratio 1.5 is an outlier
        // With no data at all the report has no ratio.
        assertNull(SpeedCalibrationEstimator().buildReport().ratio)
    }
}
