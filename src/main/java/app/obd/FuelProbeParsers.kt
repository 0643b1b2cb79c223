package app.obd

// The parsers of FuelVolumeProbe's three readers, under the names it reads them by.

/** ECU fuel rate (PID 5E), L/h. */
val FuelRateLitersPerHour: (String) -> Float? = FuelRateParser

/** Mass air flow (PID 10), g/s. */
val MafGramsPerSecond: (String) -> Float? = MafGpsParserRef()

/** Fuel system status (PID 03): open loop because of the engine load. */
val OpenLoop: (String) -> Boolean? = OpenLoopParserRef()
