/*
 * Checks the fuel flow the live loop estimates when the engine reports no fuel rate of its own. A
 * scripted reader answers the MAF request (0110) and the fuel-system status (0103). The flow is
 * first taken from the air flow, and then comes out as zero once the status byte changes.
 */
package app.obd

import app.vehicle.FuelFlowSource
import app.vehicle.FuelInputs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The live loop's fuel flow without an ECU rate: from the air flow, and none on a fuel cut. */
class FuelVolumeProbeTest {
    /**
     * Only the load argument differs between the two cases; every other positional FuelInputs
     * value stays fixed.
     */
    private fun inputs(load: Int) = FuelInputs(2000, 1.6f, 0f, null, null, null, null, load, null, null, false)

    @Test fun mafGivesTheFlowAndOpenLoopAtLightLoadIsAFuelCut() = runBlocking {
        // A var, so the reader lambda sees the second status without being rebuilt.
        var status = "41 03 02 00"
        val reader: suspend (String) -> String? = { command ->
            when (command) {
                "0110" -> "41 10 03 E8" // 10 g/s
                "0103" -> status
                else -> "NO DATA"
            }
        }
        val model = FuelModel()
        // estimate takes a non-null reader, so a missing reply is mapped to "NO DATA" here;
        // computeEstimate further down takes the nullable reader as it is.
        val cruising = model.estimate(0, { reader(it) ?: "NO DATA" }, inputs(40), false)
        assertEquals(FuelFlowSource.MAF, cruising.source)
        assertEquals(3.30f, cruising.litersPerHour, 0.05f)
        assertEquals(false, model.mainWorks)

        // Status byte 04 together with a load of 10 is the case the test name calls a fuel cut.
        status = "41 03 04 00"
        val coasting = FuelVolumeProbe().computeEstimate(0, reader, inputs(10), false)
        assertEquals(0f, coasting.litersPerHour)
    }
}
