/*
 * Runs one of eleven two-argument actions, chosen by caseIndex and applied to a typed receiver.
 * Cases 0 and 3 run a connection command as a suspend call inside the caller's continuation: left
 * is the command and right is the Continuation. They return either the result or the suspension
 * marker. The view-model cases launch coroutines and return Unit. The remaining cases look up a
 * code, seed the score tracker, move focus, or check a serial descriptor. Case 1 takes the same
 * tracker lock as ViewModelAction.
 */
package app.obd

import androidx.lifecycle.viewModelScope
import app.settings.lambda.SettingsUiLambda
import app.car.DtcStatus
import app.mibetor.ui.EmitCodeCoroutine
import app.mibetor.ui.SavePricesAction
import app.compose.ComposeHostView
import app.focus.FocusMove
import app.geometry.Bounds
import app.dashboard.ReadoutPick
import app.launcher.ui.SetAppSlotTask
import app.launcher.ui.SetAppsTask
import app.metrics.Metric
import app.serialization.SerialOptionalCheck
import app.vehicle.EcoTracker
import app.vehicle.TripEco
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.launch

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ViewModelBinaryAction(private val caseIndex: Int, private val receiver: Any?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(left: Any?, right: Any?): Any? = when (caseIndex) {
        // The command is started on the calling thread without dispatch. If send completes without
        // suspending, its result is returned directly. Otherwise the suspension marker is
        // returned, and the result later resumes the continuation passed as right.
        0 -> (receiver as ObdConnection).let { link -> suspend { link.send(left as String) } }.startCoroutineUninterceptedOrReturn(right as Continuation<Any?>)
        // Seeds the tracker only while it has no state of its own.
        1 -> {
            val eco = left as TripEco
            val enabled = right as Boolean
            val tracker = receiver as DrivingScoreTracker
            // enabled and the score recompute apply only on the first seeding. Once overrideState
            // is set, later calls change nothing, even when enabled differs.
            synchronized(tracker.lock) {
                if (tracker.overrideState == null) {
                    tracker.overrideState = EcoTracker(
                        eco.diesel,
                        eco.totals,
                    )
                    tracker.published = enabled
                    tracker.updateScore()
                }
            }
            Unit
        }
        2 -> DtcCatalog.lookup(left as String, right as DtcStatus)
        // Same as case 0, but the send is bounded by the connection's own timeoutMs.
        3 -> (receiver as ObdConnection).let { link -> suspend { link.sendWithTimeout(
            left as String,
            (receiver as ObdConnection).timeoutMs,
        ) } }.startCoroutineUninterceptedOrReturn(right as Continuation<Any?>)
        4 -> (receiver as ComposeHostView).onRequestFocus(left as FocusMove?, right as Bounds?)
        5 -> {
            val vm = receiver as MibeTorViewModel
            vm.viewModelScope.launch(block = SavePricesAction(vm, left as Float?, right as Float?))
            Unit
        }
        6 -> {
            val vm = receiver as MibeTorViewModel
            val code = left as String
            // Any Number is accepted as the status and truncated by toInt. For example, 2.9
            // becomes 2.
            val status = (right as Number).toInt()
            vm.viewModelScope.launch(block = EmitCodeCoroutine(vm, code, status))
            Unit
        }
        7 -> {
            val vm = receiver as LauncherViewModel
            val packageName = left as String
            val apps = right as List<AppInfo>
            vm.viewModelScope.launch(block = SetAppsTask(vm, packageName, apps))
            Unit
        }
        8 -> {
            val vm = receiver as LauncherViewModel
            val slot = (left as Number).toInt()
            val packageName = right as String?
            if (slot in 0..4) {
                vm.viewModelScope.launch(block = SetAppSlotTask(vm, slot, packageName))
            }
            Unit
        }
        9 -> {
            val vm = receiver as LauncherViewModel
            val readout = left as ReadoutPick
            val metric = right as Metric
            vm.dispatchAction(SettingsUiLambda(readout, 8, metric))
            Unit
        }
        else -> {
            val descriptor = left as SerialDescriptor
            val index = (right as Number).toInt()
            val check = receiver as SerialOptionalCheck
            // The result is true only when the element at index is required and its descriptor is
            // nullable. For example, a required nullable element gives true, and an optional one
            // gives false. The result is stored in lastResult and also returned.
            val optional = descriptor.isElementOptional(index).not() && descriptor.getElementDescriptor(index).isNullable
            check.lastResult = optional
            optional
        }
    }
}
