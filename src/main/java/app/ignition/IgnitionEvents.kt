package app.ignition

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Avisa quem escuta que a ignição ligou ([br.app.vrum.launcher.device.BootReceiver]). */
class IgnitionEvents {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** [events] under the name LauncherWarmUpJob collects them by. */
    val ignitionEvents: MutableSharedFlow<Unit> get() = events
}
