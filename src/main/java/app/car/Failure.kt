package app.car

/** Why a Bluetooth scan or pairing failed. */
enum class Failure {
    NO_PERMISSION,
    BLUETOOTH_OFF,
    LOCATION_OFF,
    ADAPTER_UNREACHABLE,
    CANCELED,
    /** Every known pin was refused. */
    WRONG_PIN_ALL,
    /** The adapter stopped answering on the last pin. */
    NO_ANSWER,
}

/** The recovery flow's name for a pairing failure. */
typealias BondFailure = Failure
