package voice

import kotlinx.coroutines.flow.MutableStateFlow

/** True while the voice assistant listens. */
object ListeningState {
    val active = MutableStateFlow(false)
}

/** True while the floating overlay shows over other apps. */
object OverlayState {
    val visible = MutableStateFlow(false)
}
