package app.obd

import java.io.IOException

/**
 * An adapter failure whose message is written for the driver; openLink shows it as it stands.
 */
open class AdapterException(message: String) : IOException(message)

/** The failure a session records once it is broken; later sends throw it (ObdConnection.failure). */
typealias ConnectionFailure = AdapterException

/** Set by AdapterWatchdog when the adapter stopped answering within its time. */
class AdapterTimeoutError(message: String) : AdapterException(message)

/** AdapterGateway's name for the watchdog's failure: the adapter stopped answering. */
typealias AdapterMismatchException = AdapterTimeoutError
