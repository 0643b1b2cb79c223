/*
 * Reads nine OBD-II mode 01 PIDs, each through its own ThrottledReader with a number and a parser,
 * and gathers the results into one OptionalReading. runCheckup calls fetchIfDue on the readers in
 * a fixed order. It passes the same timeout and suspend parser function to each, then casts every
 * untyped result to its field's type. Every runCheckup call on one instance reuses the same reader
 * objects.
 */
package app.obd

import app.net.obd.AppModuleFactory

class ObdCheckupSequence {
    val firstStep: ThrottledReader<*> = ThrottledReader(10, "015C", OilTempParser.instance)
    val secondStep: ThrottledReader<*> = ThrottledReader(3, "0106", AppModuleFactory(1))
    val thirdStep: ThrottledReader<*> = ThrottledReader(20, "0107", AppModuleFactory(2))
    val fourthStep: ThrottledReader<*> = ThrottledReader(3, "010E", TimingAdvanceParser)
    val fifthStep: ThrottledReader<*> = ThrottledReader(5, "0142", ModuleVoltageParser.instance)
    val sixthStep: ThrottledReader<*> = ThrottledReader(50, "012F", FuelLevelPctParser)
    val seventhStep: ThrottledReader<*> = ThrottledReader(100, "0146", AmbientTempParser)
    val eighthStep: ThrottledReader<*> = ThrottledReader(100, "0152", EthanolPctParser)
    /**
     * Only this step has a fallback: a null result becomes defaultMilOn, while the other fields
     * stay null.
     */
    val ninthStep: ThrottledReader<*> = ThrottledReader(20, "0101", MilOnParser.instance)

    /**
     * Holds the same reader objects as the fields, not copies, in the order runCheckup calls them.
     */
    val steps: List<ThrottledReader<*>> = listOf<ThrottledReader<*>>(firstStep, secondStep, thirdStep, fourthStep, fifthStep, sixthStep, seventhStep, eighthStep, ninthStep)

    suspend fun runCheckup(timeoutMs: Long, parser: suspend (String) -> String, defaultMilOn: Boolean): OptionalReading {
        // Each cast must match the type the step's parser yields: a wrong type throws
        // ClassCastException, and null passes through as a missing value.
        val oilTempC = firstStep.fetchIfDue(timeoutMs, parser) as Int?
        val stftPct = secondStep.fetchIfDue(timeoutMs, parser) as Float?
        val ltftPct = thirdStep.fetchIfDue(timeoutMs, parser) as Float?
        val timingAdvanceDeg = fourthStep.fetchIfDue(timeoutMs, parser) as Float?
        val moduleVoltage = fifthStep.fetchIfDue(timeoutMs, parser) as Float?
        val fuelLevelPct = sixthStep.fetchIfDue(timeoutMs, parser) as Int?
        val ambientTempC = seventhStep.fetchIfDue(timeoutMs, parser) as Int?
        val ethanolPct = eighthStep.fetchIfDue(timeoutMs, parser) as Int?
        val milOn = ninthStep.fetchIfDue(timeoutMs, parser) as Boolean?

        return OptionalReading(
            oilTempC = oilTempC,
            stftPct = stftPct,
            ltftPct = ltftPct,
            timingAdvanceDeg = timingAdvanceDeg,
            moduleVoltage = moduleVoltage,
            fuelLevelPct = fuelLevelPct,
            ambientTempC = ambientTempC,
            ethanolPct = ethanolPct,
            milOn = milOn ?: defaultMilOn,
        )
    }
}
