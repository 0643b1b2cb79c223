package app.media.control

import app.car.MediaInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * O que está tocando, para o card da tela inicial, e os controles do player exibido.
 * [br.app.vrum.launcher.device.NowPlayingMonitor] publica aqui; a tela observa [media].
 */
interface MediaRepository {
    /** Faixa exibida agora; começa em [MediaInfo.EMPTY]. */
    val calibrationState: MutableStateFlow<MediaInfo>

    /** Os [PlaybackControls] da sessão exibida, entregues quando o monitor começou. */
    val pendingFix: AtomicReference<Any?>

    val media: MutableStateFlow<MediaInfo> get() = calibrationState

    fun publish(info: MediaInfo) {
        calibrationState.value = info
    }

    fun observe(): StateFlow<MediaInfo> = calibrationState.asStateFlow()
}
