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
