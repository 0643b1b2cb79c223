package app.flow

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The launcher's collector of [kind]: 5 (LauncherWarmUpJob's) runs [target]'s welcome step again on each ignition event.
 */
class LauncherEventCollector(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 5) (target as LauncherViewModel).handleWelcome()
    }
}
