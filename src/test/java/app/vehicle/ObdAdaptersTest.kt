/*
 * Checks ObdAdapters' name and flag rules for OBD devices, and how newly found devices are merged
 * into the current list.
 */
package app.vehicle

import app.car.ObdDeviceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ObdAdaptersTest {
    /**
     * The last flag is always false in these devices.
     */
    private fun device(name: String, address: String, ble: Boolean = false) = ObdDeviceItem(name, address, ble, false)

    @Test fun newDevicesSkipsSeenAndNamelessAndPutsAdaptersFirst() {
        val current = listOf(device("Phone", "A"))
        val found = listOf(device("OBDII", "B"), device("Other", "A"), device(" ", "C"), device("vLink", "D"), device("OBDII", "B"))
        // Known adapters B and D come first and the current A keeps its place after them. The
        // re-found A, the blank-named C and the second B are dropped.
        assertEquals(listOf("B", "D", "A"), ObdAdapters.newDevices(current, found).map { it.address })
    }

    @Test fun knownAdapterAndBleRules() {
        assertTrue(ObdAdapters.isKnownAdapter("my elm327"))
        assertFalse(ObdAdapters.isKnownAdapter(null))
        assertFalse(ObdAdapters.isKnownAdapter("Headset"))
        // A BLE adapter is recognised by its name even when the BLE flag is false, and the flag
        // alone also suffices. A plain OBDII name without the flag is not BLE.
        assertTrue(ObdAdapters.isBleDevice(device("IOS-Vlink", "X")))
        assertTrue(ObdAdapters.isBleDevice(device("Adapter", "X", ble = true)))
        assertFalse(ObdAdapters.isBleDevice(device("OBDII", "X")))
    }
}
