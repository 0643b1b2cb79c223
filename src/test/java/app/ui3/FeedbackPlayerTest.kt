package app.ui3

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class FeedbackPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun headlightSoundPlaysFromRawOnlyWhenSoundsAreOn() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180, 0) }
        val player = FeedbackPlayer(context)
        player.play("som_farol", false, 0.85f)
        assertNull(player.mediaPlayer)

        player.play("som_farol", true, 0.85f)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.mediaPlayer!!.isPlaying)
    }
}
