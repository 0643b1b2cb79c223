package app.tutorial

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import endpoints.Endpoints

/**
 * Holds the single attached VideoView and exposes player state, position and duration as Compose
 * state.
 */
class VideoPlayer(val context: Context) {

    var videoView: VideoView? = null
    var videoUri: Uri? = null

    /** The video to load again, under the name the retry (ActionDispatcher kind 6) reads it by. */
    val pendingUri: Uri? get() = videoUri

    @JvmField var lastPosition = 0L
    var seeking = false

    private val stateFlow = mutableStateOf(PlayerState.LOADING)
    private val bufferingFlow = mutableStateOf(false)
    val positionFlow = mutableLongStateOf(0L)

    val durationFlow = mutableLongStateOf(0L)

    /** The position state, under the name the media listeners use. */
    val position get() = positionFlow

    fun isOnline(): Boolean = isNetworkAvailable()

    private val retryFlow = mutableIntStateOf(0)

    val state: PlayerState get() = stateFlow.value

    @JvmField var autoPlay = true

    companion object {
        /**
         * Listeners are cleared before stopping, so a released view no longer reports back to the
         * player.
         */
        fun releaseView(videoView: VideoView) {
            videoView.setOnPreparedListener(null)
            videoView.setOnCompletionListener(null)
            videoView.setOnErrorListener(null)
            videoView.setOnInfoListener(null)
            videoView.stopPlayback()
        }
    }

    // Whether the active network offers internet access; assumed available when connectivity can't be queried.
    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        // No active network counts as offline.
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Buffering and seeking are reset even when no view is attached.
     */
    fun load(uri: Uri) {
        setBuffering(false)
        seeking = false
        val video = videoView ?: return
        video.stopPlayback()

        // Only http(s) sources need the network, so local or content URIs still load offline.
        val isHttp = uri.scheme == "https" || uri.scheme == "http"
        if (isHttp && !isNetworkAvailable()) {
            setState(PlayerState.OFFLINE)
            return
        }

        setState(PlayerState.LOADING)
        // Counts every load attempt that reaches the view.
        retryFlow.intValue++
        video.setVideoURI(Uri.parse(Endpoints.resolve(uri.toString())))
    }
    fun savePosition() {
        val video = videoView ?: return
        if (state != PlayerState.PLAYING && state != PlayerState.PAUSED) return
        // A position of 0 or less keeps the previous lastPosition instead of resetting it.
        lastPosition = video.currentPosition.toLong().takeIf { it > 0 } ?: lastPosition
        setPosition(lastPosition)
    }

    fun setState(newState: PlayerState) {
        stateFlow.value = newState
    }

    fun setPosition(newPosition: Long) {
        this.positionFlow.longValue = newPosition
    }

    fun setBuffering(newBuffering: Boolean) {
        this.bufferingFlow.value = newBuffering
    }

    fun onPrimaryClick() {
        when (state) {
            // While loading, a click only toggles autoPlay.
            PlayerState.LOADING -> autoPlay = !autoPlay

            PlayerState.PLAYING -> pause()
            PlayerState.PAUSED -> {
                val v = videoView ?: return
                autoPlay = true
                v.start()
                setState(PlayerState.PLAYING)
            }

            PlayerState.ENDED -> {
                // Rewinds to the start first. seekToFraction turns ENDED into PAUSED, which
                // PLAYING then overrides.
                seekToFraction(0f)
                val v = videoView ?: return
                autoPlay = true
                v.start()
                setState(PlayerState.PLAYING)
            }

            PlayerState.ERROR,
            PlayerState.OFFLINE -> {
                // Retry reloads the last URI and does nothing if none was set.
                videoUri?.let { load(it) }
            }
        }
    }

    // 0..1 progress -> seek
    fun seekToFraction(fraction: Float) {
        val v = videoView ?: return
        // With an unknown duration (0) the seek is ignored.
        val durMs = durationFlow.longValue.takeIf { it > 0 } ?: return
        // The fraction is clamped, e.g. 120000 ms at 0.25 gives 30000 ms.
        val target = (durMs * fraction.coerceIn(0f, 1f)).toLong()

        // Stops PositionPoller from overwriting the target with a stale position.
        seeking = true
        v.seekTo(target.toInt())

        setPosition(target)
        lastPosition = target

        // Seeking after the end leaves playback paused at the new spot.
        if (state == PlayerState.ENDED) setState(PlayerState.PAUSED)
    }

    /** The video address of a chapter, by its title; the screen that shows the player sets it. */
    var uriProvider: (String) -> Uri = { Uri.EMPTY }

    // Raised while a chapter's address is being resolved.
    val pendingLoad = mutableStateOf(false)

    /** Bumped by every load that reaches the view; the screen re-syncs playback on it. */
    val loadRequest get() = retryFlow

    /** Plays [chapter]'s video from the start. */
    suspend fun load(chapter: TutorialChapter) {
        pendingLoad.value = true
        UriUpdater(this, uriProvider, chapter, pendingLoad).run()
    }

    /** While loading, gives up after the load timeout; while playing, follows the position. */
    suspend fun syncPlayback() {
        when (state) {
            PlayerState.LOADING -> LoadTimeout(this).run()
            PlayerState.PLAYING -> PositionPoller(this).run()
            else -> Unit
        }
    }

    /** Keeps the position of a video that stopped playing. */
    fun onStateChanged() {
        if (state == PlayerState.PAUSED) savePosition()
    }

    /** Lets go of the attached view. */
    fun release() {
        videoView?.let { releaseView(it) }
        videoView = null
    }

    fun pause() {
        autoPlay = false
        val video = videoView ?: return
        // isPlaying is also checked in case the view plays while state says otherwise.
        if (state == PlayerState.PLAYING || video.isPlaying) {
            savePosition()
            video.pause()
            setState(PlayerState.PAUSED)
        }
    }
}
