package vehicle

/** The car system whose codes the scan screen lists (engine, fuel, intake, cooling, electrics). */
typealias VehicleSystem = app.car.MibeTorSelection

/** No adapter search in progress. */
typealias ScanIdle = app.car.Idle
