package app.mibetor.ui

import app.car.ObdDeviceItem

/** The connect step's state (ComposeScreenLambda kind 1): the adapter being joined. */
class ConnectScreenState(val device: ObdDeviceItem)

/** A Wi-Fi adapter's network name is the name it is listed under. */
val ObdDeviceItem.wifiName: String get() = name
