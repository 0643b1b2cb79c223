package app.ble

/** EventReceiver's name for the OBD auto-connector, whose reconnect ladder the screen events restart. */
typealias PlaybackStatus = ObdAutoConnector
