/*
 * Runs one of many small actions as a zero-argument function, choosing it by an integer kind and
 * reading its inputs from two untyped fields that each branch casts to the types it expects. Kinds
 * 0 to 2 detach a Bluetooth, BLE or TCP link from a ConnectionViewModel and close it. Other kinds
 * pass a value to a typed callback, launch shortcuts, open content streams, load a car thumbnail,
 * share a trip summary or scroll to the top. If the stored values do not match the kind, the cast
 * fails with a ClassCastException only when invoke runs.
 */
package app.obd

import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.asImageBitmap
import app.ble.BleConnection
import app.car.AppShortcut
import app.car.MibeTorFilter
import app.car.MibeTorSelection
import app.car.MibeTorTripSummary
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.ObdDeviceItem
import app.car.VehicleAlert
import app.mibetor.ui.MibeTorTab
import app.mibetor.ui.MibeTorUiState
import app.mibetor.ui.ptBrLocale
import app.choice.AppChoice
import app.garage.SavedVehicle
import app.launcher.ui.DashboardTile
import app.launcher.ui.launchShortcut
import app.picker.VehiclePickerActions
import app.search.SearchBarState
import app.license2.ReleaseNote
import app.update.isNewerVersion
import app.vehicle.theme.BrandChip
import app.widget.WidgetOption
import br.app.vrum.launcher.device.ArtworkSource
import br.app.vrum.launcher.device.MediaSessionTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.Socket

/** Runs one of several small UI and connection actions, selected by [kind]. */
class ActionInvoker : () -> Any? {
    /**
     * Values 0 to 28 select a branch. Any other value, negative ones included, trims the payload
     * string and submits it to a SearchBarState.
     */
    val kind: Int
    val payload: Any?
    val callback: Any?

    constructor(connection: ConnectionViewModel, callback: Any?, kind: Int) {
        // The connection goes into payload and the closable into callback, which is the layout
        // kinds 0 to 2 read.
        this.kind = kind
        this.payload = connection
        this.callback = callback
    }

    /**
     * The parameters come in the order callback, kind, payload, which differs from the order of
     * the fields they fill.
     */
    constructor(callback: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.callback = callback
        this.payload = payload
    }

    /**
     * Generic arguments of the lambdas and MutableState casts are erased, so a wrong element type
     * only fails later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Closes the Bluetooth socket and clears it from the connection if it is still the active one.
        0 -> {
            // The socket is read from the ref when invoke runs, not when this invoker is built, so
            // later assignments to the ref are seen.
            val socketRef = callback as Ref.ObjectRef<BluetoothSocket?>
            val connection = payload as ConnectionViewModel
            val socket = socketRef.element
            // The identity check clears the field only if it still holds this exact socket, so a
            // newer socket set in the meantime stays attached. The old socket is closed in either
            // case, and a null element skips the close.
            if (connection.bluetoothSocket === socket) {
                connection.bluetoothSocket = null
            }
            socket?.close()
            Unit
        }

        1 -> {
            val connection = payload as ConnectionViewModel
            val ble = callback as BleConnection
            // This follows the same rule as kind 0, but the BLE connection here is never null, so
            // close always runs.
            if (connection.bleConnection === ble) {
                connection.bleConnection = null
            }
            ble.close()
            Unit
        }

        2 -> {
            val connection = payload as ConnectionViewModel
            val socket = callback as Socket
            // This follows the same identity rule for the TCP socket.
            if (connection.tcpSocket === socket) {
                connection.tcpSocket = null
            }
            socket.close()
            Unit
        }

        // This kind returns whatever loadArtwork returns instead of Unit.
        3 -> MediaSessionTracker.loadArtwork(callback as ArtworkSource, payload as MediaSessionTracker)

        4 -> {
            (callback as (DrivingSettings) -> Unit)(payload as DrivingSettings)
            Unit
        }

        5 -> {
            (callback as (MibeTorSelection) -> Unit)(payload as MibeTorSelection)
            Unit
        }

        6 -> {
            val tab = (payload as MutableState<MibeTorUiState>).value.tab
            val slug = if (tab == MibeTorTab.ADAPTADOR) "adaptador-obd" else "vrum-scan"
            (callback as (String) -> Unit)(slug)
            Unit
        }

        7 -> {
            (callback as (MibeTorTab) -> Unit)(payload as MibeTorTab)
            Unit
        }

        8 -> {
            (callback as (MibeTorFilter) -> Unit)(payload as MibeTorFilter)
            Unit
        }

        // Focus is cleared before the payload action runs.
        9 -> {
            (callback as FocusManager).clearFocus()
            (payload as () -> Unit)()
            Unit
        }

        // Shares a text summary of the trip through the system chooser.
        10 -> {
            val context = payload as Context
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            val summary = callback as MibeTorTripSummary
            val locale = ptBrLocale
            // The pt-BR locale formats decimals with a comma: 12.34 with "%.1f" gives "12,3". The
            // speed values are joined without locale formatting.
            val distance = "Distância: " + String.format(locale, "%.1f", summary.distanceKm) + " km"
            val consumption = "Consumo médio: " + String.format(locale, "%.1f", summary.kmPerLiter) + " km/L"
            val fuel = "Combustível: " + String.format(locale, "%.2f", summary.fuelLiters) + " L"
            val cost = "Gasto estimado: R\$ " + String.format(locale, "%.2f", summary.estimatedCost)
            val speed = "Velocidade média: " + summary.avgSpeedKmh + " km/h · pico: " + summary.maxSpeedKmh + " km/h"
            val text = "Vrum Scan · resumo da viagem\n$distance\n$consumption\n$fuel\n$cost\n$speed\n"
            intent.putExtra("android.intent.extra.TEXT", text)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no activity can take the chooser, the failure is swallowed and the branch still
            // returns Unit. NEW_TASK is set on both intents so a non-activity context can start
            // them.
            runCatching {
                context.startActivity(
                    Intent.createChooser(intent, "Compartilhar viagem").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            Unit
        }

        11 -> {
            (callback as (LauncherEvent) -> Unit)(payload as LauncherEvent)
            Unit
        }

        12 -> {
            (callback as (Long) -> Unit)(payload as Long)
            Unit
        }

        // The returned stream, which may be null, belongs to the caller, who must close it. Open
        // failures are not caught here.
        13 -> (callback as Context).contentResolver.openInputStream(Uri.parse(payload as String))

        14 -> (callback as Context).contentResolver.openInputStream(payload as Uri)

        15 -> {
            (callback as (VehicleAlert) -> Unit)(payload as VehicleAlert)
            Unit
        }

        16 -> {
            val modelId = (payload as GarageCar).modelId
            (callback as (String) -> Unit)(modelId)
            Unit
        }

        // Here the roles are reversed: callback carries the new value and payload the state. A
        // null callback clears the state.
        17 -> {
            (payload as MutableState<Long?>).value = callback as Long?
            Unit
        }

        // Loads the car thumbnail from the assets; null when it is missing or cannot be decoded.
        18 -> {
            val context = callback as Context
            val modelId = (payload as GarageCar).modelId
            // Both a missing asset and a decode error end up as null, and use closes the asset
            // stream. For model id "x" the path is cars3d/x/thumb.webp.
            val bitmap = runCatching {
                context.assets.open("cars3d/$modelId/thumb.webp").use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            bitmap?.asImageBitmap()
        }

        19 -> {
            val shortcut = (payload as DashboardTile).shortcut
            launchShortcut(callback as Context, shortcut)
            Unit
        }

        20 -> {
            val address = (payload as ObdDeviceItem).address
            (callback as (String) -> Unit)(address)
            Unit
        }

        21 -> {
            // The shortcut is read from the state at invoke time.
            val shortcut = (payload as MutableState<AppShortcut>).value
            launchShortcut(callback as Context, shortcut)
            Unit
        }

        22 -> {
            (callback as (WidgetOption) -> Unit)(payload as WidgetOption)
            Unit
        }

        23 -> {
            (callback as (SavedVehicle) -> Unit)(payload as SavedVehicle)
            Unit
        }

        24 -> {
            val versionName = (callback as ReleaseNote).versionName
            val currentVersion = payload as String
            // This returns a new state whose value is computed once. It does not follow later
            // changes to either version.
            mutableStateOf(isNewerVersion(versionName, currentVersion))
        }

        25 -> {
            val id = (payload as AppChoice).id
            (callback as (String) -> Unit)(id)
            Unit
        }

        26 -> {
            val id = (payload as BrandChip).id
            (callback as (String) -> Unit)(id)
            Unit
        }

        27 -> {
            (callback as VehiclePickerActions).onSelect(payload as SavedVehicle)
            Unit
        }

        28 -> {
            val scrollState = payload as ScrollState
            (callback as CoroutineScope).launch {
                scrollState.animateScrollTo(0)
            }
            Unit
        }

        else -> {
            (callback as SearchBarState).onSubmit((payload as String).trim())
            Unit
        }
    }
}
