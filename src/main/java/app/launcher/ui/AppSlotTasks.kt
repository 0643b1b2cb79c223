package app.launcher.ui

import app.obd.AppInfo
import app.obd.SlotUpdateAction
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope

// The home's app pickers' saves as ViewModelBinaryAction launches them (kinds 7 and 8).

/** Home slot [slot] takes [packageName] (SlotUpdateAction kind 2: with Pro, slots 0-4; null clears it). */
fun SetAppSlotTask(vm: LauncherViewModel, slot: Int, packageName: String?): suspend CoroutineScope.() -> Unit =
    { ShortcutLoader(vm, SlotUpdateAction(slot, 2, packageName)) }

/** The extra shortcuts under [key] become [apps]. */
fun SetAppsTask(vm: LauncherViewModel, key: String, apps: List<AppInfo>): suspend CoroutineScope.() -> Unit = {
    vm.dispatchAction { settings ->
        val current = settings as app.car.DrivingSettings
        current.copy(extraShortcutsJson = MusicAppsConfig.updateJsonArray(current.extraShortcutsJson, key, apps.map { it.packageName }))
    }
}
