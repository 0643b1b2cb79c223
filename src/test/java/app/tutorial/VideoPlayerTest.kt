package app.tutorial

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.widget.VideoView
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.settings.lambda.SettingsUiLambda
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The player's state writes post Compose's snapshot apply to the main looper; Robolectric drops queued messages
     * after a test, which would leave Compose's shared main dispatcher waiting for it and later compose tests never idle.
     */
    @After fun runPostedSnapshotApply() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun remoteVideoIsOfflineWithoutNetworkWhileLocalOneLoads() = runBlocking {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val player = VideoPlayer(context).apply { videoView = VideoView(context) }
        val chapter = TutorialChapters.all.first()
        player.uriProvider = { Uri.parse("https://videos.example/tutoriais/$it.mp4") }
        player.load(chapter)
        assertEquals(PlayerState.OFFLINE, player.state)
        assertEquals("https://videos.example/tutoriais/Primeiros passos.mp4", player.videoUri.toString())
        // The retry (SettingsUiLambda 15) picks the shown video again: reloaded, still offline; another one is only picked.
        val picked = mutableStateOf(player.videoUri.toString())
        SettingsUiLambda(player, 15, picked)(picked.value)
        assertEquals(PlayerState.OFFLINE, player.state)
        SettingsUiLambda(player, 15, picked)("android.resource://x/raw/y")
        assertEquals("android.resource://x/raw/y", picked.value)
        player.uriProvider = { Uri.parse("android.resource://${context.packageName}/raw/$it") }
        player.load(chapter)
        assertEquals(PlayerState.LOADING, player.state)
    }

    /** A video still loading after 20 s gives up: ERROR with a network, OFFLINE without. */
    @Test fun loadTimeoutEndsLoading() = runTest {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val player = VideoPlayer(context)
        launch { player.syncPlayback() }
        advanceTimeBy(19_999)
        assertEquals(PlayerState.LOADING, player.state)
        advanceTimeBy(2)
        assertEquals(PlayerState.ERROR, player.state)
        shadowOf(cm).setActiveNetworkInfo(null)
        player.setState(PlayerState.LOADING)
        launch { player.syncPlayback() }
        advanceTimeBy(20_001)
        assertEquals(PlayerState.OFFLINE, player.state)
    }
}
