package app.obd

import android.content.Context
import app.car.MediaInfo
import app.media.control.MediaRepository
import app.media.control.PlaybackControls
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicReference

/**
 * [MediaRepository] holding a [MediaKeyDispatcher], a state flow seeded with [MediaInfo.EMPTY] and an initially
 * empty reference.
 *
 * @param context Android context. It is used only to create [cacheStore].
 */
class CalibrationRepository(context: Context) : MediaRepository {
    /**
     * The application context is passed so the dispatcher does not keep the caller's context, such
     * as an Activity, alive.
     */
    val cacheStore: MediaKeyDispatcher = MediaKeyDispatcher(context.applicationContext, 0)

    override val calibrationState: MutableStateFlow<MediaInfo> = MutableStateFlow(MediaInfo.EMPTY)

    /**
     * Starts empty; holds any value.
     */
    override val pendingFix = AtomicReference<Any?>(null)

    /** [pendingFix] as the card's buttons read it: the shown session's [PlaybackControls], null before the monitor started. */
    @Suppress("UNCHECKED_CAST")
    val sessionRef: AtomicReference<PlaybackControls?> get() = pendingFix as AtomicReference<PlaybackControls?>

    /** Sends [keyCode] as one media key press (down and up) through [cacheStore]. */
    fun sendKeyEvent(keyCode: Int) {
        cacheStore.invoke(keyCode)
    }

    private companion object
}

/** The media repository as the card's buttons use it: the session first, else a media key. */
typealias MediaKeyControls = CalibrationRepository
