package app.car

/** State of the OBD link as the screens show it. */
enum class ConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DEMO,
    ERROR,
    PROTOCOL_UNSUPPORTED,
    UNKNOWN,
}
