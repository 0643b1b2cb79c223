package app.tutorial

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun remoteVideoIsOfflineWithoutNetworkWhileLocalOneLoads() = runBlocking {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val player = VideoPlayer(context).apply { videoView = VideoView(context) }
        val chapter = TutorialChapters.all.first()
        player.uriProvider = { Uri.parse("https://videos.example/tutoriais/$it.mp4") }
        player.load(chapter)
        assertEquals(PlayerState.OFFLINE, player.state)
        assertEquals("https://videos.example/tutoriais/Primeiros passos.mp4", player.videoUri.toString())
        player.uriProvider = { Uri.parse("android.resource://${context.packageName}/raw/$it") }
        player.load(chapter)
        assertEquals(PlayerState.LOADING, player.state)
    }
}
