package app.mibetor.ui

import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.CoroutineScope

// The scan actions' coroutine bodies as ViewModelAction launches them (kinds 9, 10 and 19).

fun CheckupCoroutine(vm: MibeTorViewModel): suspend CoroutineScope.() -> Unit = { runCheckup(vm) }

fun ClearTimesCoroutine(vm: MibeTorViewModel): suspend CoroutineScope.() -> Unit = { vm.clearTimes() }

fun ReadFaultCodesCoroutine(vm: MibeTorViewModel): suspend CoroutineScope.() -> Unit = { vm.readFaultCodes() }

/** ViewModelBinaryAction kind 6: the Wi-Fi adapter's address and port saved (SlotUpdateAction kind 1). */
fun EmitCodeCoroutine(vm: MibeTorViewModel, code: String, slot: Int): suspend CoroutineScope.() -> Unit =
    { vm.emitCodeCoroutine(code, slot) }
