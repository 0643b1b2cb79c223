package app.obd

import android.content.Context
import app.car.MediaInfo
import app.media.control.MediaRepository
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

    private companion object
}
