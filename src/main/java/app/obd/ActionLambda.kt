/*
 * Bundles many small callbacks into one function object: the integer label fixed at construction
 * picks the branch that invoke runs, and that branch casts the three positional captures back to
 * the types it expects. Branch 0 opens a BLE GATT link to an OBD2 adapter. It waits on the
 * connection's latches for connect, service discovery and the descriptor write, picks a
 * notify/write characteristic pair, and returns the connection's input and output streams. The
 * other branches are UI handlers: permission requests, state and settings updates, profile-code
 * import and navigation. A capture of the wrong type for a label fails with ClassCastException
 * only when invoked.
 */
package app.obd

import androidx.lifecycle.viewModelScope
import app.ble.BleCharacteristicInfo
import app.ble.BleConnection
import app.ble.GattProfile
import app.ble.GattSelection
import app.car.CarBrand
import app.car.LauncherEvent
import app.car.Wheel
import androidx.compose.runtime.FloatState
import androidx.core.math.MathUtils
import androidx.compose.runtime.MutableState
import app.ui.compose2.UiSupport
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val label: Int,
) : () -> Any? {
    /**
     * Labels 0 to 10 have their own branches; every other value, including negatives, falls to the
     * else branch that handles update state.
     */
    override fun invoke(): Any? {
        return when (label) {
            0 -> run {
                // Label 0 blocks the calling thread on latches for up to 22 seconds in total (12 +
                // 5 + 5), so it must run off the main thread.
                val viewModel = captured1 as ConnectionViewModel
                val connection = captured2 as BleConnection
                (captured3 as android.bluetooth.BluetoothAdapter?)?.let {
                    runCatching { it.cancelDiscovery() }
                }
                // The view model gets the connection before connectGatt is tried, so it is set
                // even if the connect below throws.
                viewModel.adapterConnection = connection
                // Connects with autoConnect false over LE transport; a null device or a null
                // result becomes an IOException, so callers only see IOException here.
                val gatt = connection.device?.connectGatt(
                    connection.context,
                    false,
                    connection.callback,
                    android.bluetooth.BluetoothDevice.TRANSPORT_LE
                ) ?: throw java.io.IOException("Não deu para abrir a conexão BLE")
                connection.gatt = gatt
                // If closed is already set, the connection was cancelled meanwhile; the else
                // branch disconnects and closes the gatt, ignoring errors, then throws.
                if (!connection.closed.get()) {
                    // Waits at most 12 seconds for connectLatch; a timeout throws.
                    if (!connection.connectLatch.await(12_000, java.util.concurrent.TimeUnit.MILLISECONDS) ||
                        connection.isStreamOpen(connection.inputStream)
                    ) {
                        throw java.io.IOException("O adaptador BLE não respondeu")
                    }
                    // A false return from discoverServices throws without waiting; otherwise it
                    // waits up to 5 seconds for servicesLatch.
                    if (!gatt.discoverServices() ||
                        !connection.servicesLatch.await(5_000, java.util.concurrent.TimeUnit.MILLISECONDS) ||
                        connection.isStreamOpen(connection.inputStream)
                    ) {
                        throw java.io.IOException("O adaptador BLE não mostrou seus serviços")
                    }
                    // Every characteristic of every discovered service becomes a flag record:
                    // notify means NOTIFY or INDICATE, writable means WRITE or WRITE_NO_RESPONSE;
                    // for example, properties 0x18 (NOTIFY 0x10 plus WRITE 0x08) give canNotify
                    // and canWrite true.
                    val infos = gatt.services.orEmpty().flatMap { service ->
                        service.characteristics.orEmpty().map { characteristic ->
                            BleCharacteristicInfo(
                                service = service.uuid.toString(),
                                uuid = characteristic.uuid.toString(),
                                canNotify = characteristic.properties and
                                    (android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY or
                                        android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0,
                                canWrite = characteristic.properties and
                                    android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE != 0,
                                canWriteNoResponse = characteristic.properties and
                                    android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0
                            )
                        }
                    }
                    // Lowercased with Locale.ROOT, so comparing against the profile UUID strings
                    // does not depend on the device locale.
                    val normalized = infos.map { info ->
                        BleCharacteristicInfo(
                            service = info.service.lowercase(java.util.Locale.ROOT),
                            uuid = info.uuid.lowercase(java.util.Locale.ROOT),
                            canNotify = info.canNotify,
                            canWrite = info.canWrite,
                            canWriteNoResponse = info.canWriteNoResponse
                        )
                    }
                    // Known serial profiles first, then the first other service offering
                    // a notifying and a writable characteristic
                    val knownSelection = GattProfile.knownProfiles.firstNotNullOfOrNull { spec ->
                        val candidates = normalized.filter { it.service == spec.serviceUuid }
                        // In a known profile, both characteristics must have the spec's exact
                        // UUIDs and the needed capability; if either is missing the profile yields
                        // null and the next one is tried.
                        val notifyInfo = candidates.firstOrNull { it.uuid == spec.notifyUuid && it.canNotify }
                        val writeInfo = candidates.firstOrNull {
                            it.uuid == spec.writeUuid && (it.canWrite || it.canWriteNoResponse)
                        }
                        if (notifyInfo != null && writeInfo != null) {
                            GattSelection(spec.serviceUuid, notifyInfo.uuid, writeInfo.uuid)
                        } else {
                            null
                        }
                    }
                    // The fallback groups in order of first appearance, skips excluded services,
                    // and may pick one characteristic as both notify and write when it can do
                    // both.
                    val selection = knownSelection
                        ?: normalized.groupBy { it.service }
                            .filterKeys { it !in GattProfile.excludedServices }
                            .firstNotNullOfOrNull { (serviceUuid, group) ->
                                val notifyInfo = group.firstOrNull { it.canNotify }
                                val writeInfo = group.firstOrNull { it.canWrite || it.canWriteNoResponse }
                                if (notifyInfo != null && writeInfo != null) {
                                    GattSelection(serviceUuid, notifyInfo.uuid, writeInfo.uuid)
                                } else {
                                    null
                                }
                            }
                        ?: throw java.io.IOException(
                            "Esse aparelho BLE não é um adaptador OBD2 (sem porta serial)"
                        )
                    // Looks up the chosen service and characteristics again on the live gatt by
                    // UUID; if any of them is absent, the method throws.
                    val service = gatt.getService(java.util.UUID.fromString(selection.serviceUuid))
                        ?: throw java.io.IOException("O adaptador BLE sumiu no meio da conexão")
                    val notify = service.getCharacteristic(java.util.UUID.fromString(selection.notifyUuid))
                    connection.characteristic = service.getCharacteristic(
                        java.util.UUID.fromString(selection.writeUuid)
                    )
                    if (notify == null || connection.characteristic == null) {
                        throw java.io.IOException("O adaptador BLE sumiu no meio da conexão")
                    }
                    connection.serviceUuid = notify.uuid
                    // Turns on local delivery of changes only; the remote side starts sending once
                    // the client-config descriptor below is written.
                    if (!gatt.setCharacteristicNotification(notify, true)) {
                        throw java.io.IOException("O adaptador BLE recusou enviar respostas")
                    }
                    // Without a client-config descriptor, the write is skipped and the streams are
                    // returned at once.
                    val descriptor = notify.getDescriptor(BleConnection.CLIENT_CONFIG_UUID)
                    if (descriptor != null) {
                        // Notification wins when the characteristic supports both; indication is
                        // used only when NOTIFY is absent.
                        val enableBytes =
                            if (notify.properties and
                                android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
                            ) {
                                android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            } else {
                                android.bluetooth.BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            }
                        // A new single-count latch is set before the request is issued, so the
                        // wait below covers this write only.
                        connection.descriptorLatch = java.util.concurrent.CountDownLatch(1)
                        @Suppress("DEPRECATION")
                        val requested = if (android.os.Build.VERSION.SDK_INT >= 33) {
                            gatt.writeDescriptor(descriptor, enableBytes) ==
                                android.bluetooth.BluetoothGatt.GATT_SUCCESS
                        } else {
                            descriptor.setValue(enableBytes) && gatt.writeDescriptor(descriptor)
                        }
                        // A rejected or unconfirmed descriptor write only logs a warning; the
                        // connection still returns its streams, and responses may never arrive.
                        if (!requested ||
                            !connection.descriptorLatch.await(5_000, java.util.concurrent.TimeUnit.MILLISECONDS)
                        ) {
                            android.util.Log.w(
                                "BleGattLink",
                                "Notifications may be off: the descriptor write did not finish"
                            )
                        }
                    }
                    Pair(connection.inputStream, connection.outputStream)
                } else {
                    runCatching { gatt.disconnect() }
                    runCatching { gatt.close() }
                    throw java.io.IOException("Conexão BLE cancelada")
                }
            }

            // Label 1 keeps only the permissions not yet granted in captured3's context; with none
            // left it calls onGranted directly, otherwise the launcher asks for the missing ones.
            1 -> run {
                (captured1 as () -> Any?).let { onGranted ->
                    val permissions = buildList {
                        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from
                        // API 31; fine location is checked at every level.
                        if (android.os.Build.VERSION.SDK_INT >= 31) {
                            add(android.Manifest.permission.BLUETOOTH_SCAN)
                            add(android.Manifest.permission.BLUETOOTH_CONNECT)
                        }
                        add(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    }.filter {
                        UiSupport.checkPermission(captured3 as android.content.Context, it) !=
                            android.content.pm.PackageManager.PERMISSION_GRANTED
                    }.toTypedArray()
                    if (permissions.isEmpty()) {
                        onGranted()
                    } else {
                        (captured2 as androidx.activity.result.ActivityResultLauncher<Array<String>>).launch(permissions)
                    }
                }
                Unit
            }

            // Label 2 sets the boolean state to false and stores captured1, a nullable Long, in
            // the second state.
            2 -> run {
                (captured2 as MutableState<Boolean>).value = false
                (captured3 as MutableState<Long?>).value = captured1 as Long?
            }

            3 -> run {
                val target = captured2 as MutableState<LauncherEvent>
                // The old selection is read before target.value changes, which lets the factory
                // check detect a real switch; for example, a kept value of 25 becomes 20 and 10
                // becomes 14.
                val selected = target.value
                val settings = captured3 as app.car.SettingsDraft
                val current = settings.gpsCalibrationPct()
                val selected2 = captured1 as LauncherEvent
                val factory = LauncherEvent.FABRICA
                // Switching to the factory style resets the value to 17, otherwise it is kept within 14..20
                val result = if (selected2 == factory && selected != factory) {
                    17
                } else {
                    MathUtils.clamp(current, 14, 20)
                }
                target.value = selected2
                settings.setGpsCalibrationPct(result)
            }

            // Label 4 runs captured1 first, then passes the item's label to captured2.
            4 -> run {
                (captured1 as () -> Any?)()
                (captured2 as kotlin.jvm.functions.Function1<String?, Unit>)((captured3 as app.launcher.ui.SettingsItem).label)
            }

            // Label 5 passes the item's value with a null second argument, then runs captured3.
            5 -> run {
                (captured1 as kotlin.jvm.functions.Function2<Int?, Any?, Unit>)((captured2 as app.launcher.ui.SettingsItem).value, null)
                (captured3 as () -> Any?)()
            }

            // Label 6 calls captured1, then starts VideoLoadLambda in the given scope without
            // waiting for it; the call's result is the branch value.
            6 -> (captured1 as (app.launcher.ui.MultiLambda) -> Unit)(app.launcher.ui.MultiLambda(11)).also {
                (captured2 as CoroutineScope).launch(
                    block = app.launcher.ui.VideoLoadLambda(captured3 as android.content.Context, null)
                )
            }

            7 -> run {
                // Expected format: VRUM-<theme prefix>-<brand digit><wheel digit><0|1>
                val parsed = (captured2 as MutableState<String>).value
                    .trim()
                    .uppercase()
                    .let { value ->
                        if (!value.startsWith("VRUM-")) {
                            null
                        } else {
                            // For example, VRUM-ABCDEF-301 splits into ABCDEF and 301; exactly two
                            // parts are needed, the first not blank and the second exactly three
                            // characters.
                            val parts = value.removePrefix("VRUM-").split("-")
                            if (parts.size != 2 || parts[0].isBlank() || parts[1].length != 3) {
                                null
                            } else {
                                // A theme matches when the first six characters of its uppercased
                                // name equal the prefix, so a prefix longer than six never
                                // matches; the first match wins.
                                val chip = app.vehicle.theme.ThemeCatalog.themes
                                    .firstOrNull { it.name.uppercase().take(6) == parts[0] }
                                    ?: return@let null
                                // Brand and wheel are picked by enum ordinal from a digit; for
                                // example, '3' picks CarBrand.values()[3], while a non-digit or an
                                // index out of range fails the parse.
                                val brand = parts[1][0].digitToIntOrNull()
                                    ?.let { index -> CarBrand.values().getOrNull(index) }
                                    ?: return@let null
                                val model = parts[1][1].digitToIntOrNull()
                                    ?.let { index -> Wheel.values().getOrNull(index) }
                                    ?: return@let null
                                // Only '1' or '0' is accepted as the third character.
                                val highTowbar = when (parts[1][2]) {
                                    '1' -> true
                                    '0' -> false
                                    else -> return@let null
                                }
                                app.launcher.ui.ImportedProfile(
                                    chip.name,
                                    brand,
                                    model,
                                    highTowbar
                                )
                            }
                        }
                    }
                // Any parse failure sets the error flag in captured3, and captured1 is not called.
                if (parsed == null) {
                    (captured3 as MutableState<Boolean>).value = true
                } else {
                    (captured1 as (app.launcher.ui.ImportedProfile) -> Unit)(parsed)
                }
                Unit
            }

            // Label 8 clears the nullable state before passing the trip's id to captured1.
            8 -> run {
                (captured3 as MutableState<Long?>).value = null
                (captured1 as (Long) -> Unit)((captured2 as app.car.Trip).tripId)
            }

            // Label 9 seeks the player to the state's current fraction, then sets captured3 to
            // false.
            9 -> run {
                (captured1 as app.tutorial.VideoPlayer).seekToFraction(
                    (captured2 as FloatState).floatValue
                )
                (captured3 as MutableState<Boolean>).value = false
            }

            10 -> run {
                // The LauncherAction coroutine starts only while onboarding is not done; the
                // switch to HOME happens either way and does not wait for it.
                if (!(captured1 as app.car.LauncherSettings).onboardingDone) {
                    (captured2 as LauncherViewModel).let { viewModel ->
                        viewModel.viewModelScope.launch(
                            block = app.launcher.presentation.launcher.LauncherAction(viewModel, null)
                        )
                    }
                }
                (captured3 as MutableState<app.launcher.screens.ScreenKind>).value =
                    app.launcher.screens.ScreenKind.HOME
            }

            else -> run {
                // An Available update sets captured3's flag; any other value, null included,
                // dismisses the activity's app state.
                if (captured1 is update.UpdateState.Available) {
                    (captured3 as MutableState<Boolean>).value = true
                } else {
                    (captured2 as MainActivity).appState.dismiss()
                }
                Unit
            }
        }
    }
}
