package br.app.vrum.launcher.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.MediaInfo
import app.media.control.MediaRepository
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The repository as the home card sees it. */
    private val repository = object : MediaRepository {
        override val calibrationState = MutableStateFlow(MediaInfo.EMPTY)
        override val pendingFix = AtomicReference<Any?>(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun activeSessionMetadataReachesTheRepository() {
        // Robolectric's MediaController shadow holds what the player's session reports.
        val controller = MediaSession(context, "player").controller
        shadowOf(controller).setPackageName("com.spotify.music")
        shadowOf(controller).setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Asa Branca")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Luiz Gonzaga")
                .build(),
        )
        shadowOf(controller).setPlaybackState(
            PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f).build(),
        )
        val manager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        shadowOf(manager).addController(controller)

        val tracker = MediaSessionTracker(
            context,
            ComponentName(context, "listener"),
            PassiveNowPlayingStore({}),
            NowPlayingArtwork(File(context.cacheDir, "nowplaying"), {}),
            isMusicActive = { true },
            onNowPlaying = repository::publish,
        )
        assertTrue(tracker.start())
        idle()

        val shown = repository.observe().value
        assertEquals("Asa Branca", shown.title)
        assertEquals("Luiz Gonzaga", shown.artist)
        assertTrue(shown.isPlaying)
        // A command goes to the session shown.
        assertTrue(tracker.next())
    }

    @Test fun legacyBroadcastExtrasBecomeTheShownTrack() {
        val monitor = NowPlayingMonitor(context, repository)
        monitor.start()
        context.sendBroadcast(
            Intent("com.android.music.metachanged")
                .putExtra("track", "Garota de Ipanema")
                .putExtra("artist", "Tom Jobim")
                .putExtra("album", "Getz/Gilberto")
                .putExtra("playing", true),
        )
        idle()

        val shown = repository.observe().value
        assertEquals("com.android.music", shown.packageName)
        assertEquals("Garota de Ipanema", shown.title)
        assertEquals("Tom Jobim", shown.artist)
        assertEquals("Getz/Gilberto", shown.album)
        assertTrue(monitor.report().contains("Aviso de música: com.android.music.metachanged"))
    }
}
