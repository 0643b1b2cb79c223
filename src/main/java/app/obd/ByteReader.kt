package app.obd

/**
 * The command/reply link to the adapter that ConnectionViewModel opens over every transport: the
 * same class as [ObdConnection] (one reader/writer pair, one mutex, replies read up to the `>` prompt).
 */
typealias ByteReader = ObdConnection

/** A sender of one adapter command that suspends until its reply (SpeedCodeDecoder's probe). */
typealias SynchronousSequence = suspend (String) -> String

/** The adapter profile kept while connected: supported PIDs and whether the bus is CAN. */
typealias AdapterProfile = LiveCar

/** The adapter link whose settings the connect coroutines write (AutoConnectCoroutine, BleConnectCoroutine). */
typealias ControlButtons = ConnectionViewModel

/** The gear learner under the name of its profile save (SaveGearProfileContinuation). */
internal typealias GearProfileManager = GearLearner

/** Work run on the adapter link's side, waited for by its caller (DelayedInvokeCoroutine). */
typealias ObdTask = suspend () -> Unit

/** The trip store under the name of its restore and reload steps (SessionRefreshCoroutine, StartupCoroutine). */
typealias TripSession = TripStore

/** The per-make settings of the live loop, told from the VIN (VinMatcher): the car make. */
typealias SensorConfig = CarMake

/** The fuel tracker under the name of its ledger save step (CheckupSuccessState). */
typealias CheckupViewModel = FuelTracker
