/*
 * Suspends while settingsUpdater collects a SpeedSemanticsLambda built from slot and 0.
 */
package app.mibetor.ui

import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

class SlotSelectJob(val vm: MibeTorViewModel, val slot: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** ViewModelAction kind 13 launches it: [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() { vm.settingsUpdater.emit(SpeedSemanticsLambda(slot, 0)) }
}
