package app.ble

import app.launcher.model.Telemetry
import app.launcher.ui.LauncherUiState

// The names StateUpdateLambda and ViewModelAction give to what stands under other names.

/** The adapter list StateUpdateLambda 0 fills: the Bluetooth connector's [BluetoothConnector.entries]. */
typealias AdapterPickerState = BluetoothConnector

/** ViewModelAction 17's scan of the nearby adapters after the paired ones. */
typealias PairedDeviceProbe = ScanDevicesLambda

/** The home's readout context as StateUpdateLambda 5 reads it ([units]: whether the car reports boost). */
internal val LauncherUiState.dashboard: Telemetry get() = telemetry
internal val Telemetry.units: Boolean get() = mapKpa > 0
