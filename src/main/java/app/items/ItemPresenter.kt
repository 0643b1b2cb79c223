package app.items

import app.obd.DeviceStatusMonitor

/** KoinDefinitions 10: the presenter over the head unit's device status. */
class ItemPresenter(val monitor: DeviceStatusMonitor)
