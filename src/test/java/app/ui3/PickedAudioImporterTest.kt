/*
 * Tests PickedAudioImporter, which copies a picked audio file into the welcome folder and keeps it
 * only within a size limit and a 15-second length. It also tests WelcomeAudioStore's lookup of
 * saved files. The shadow content resolver supplies the bytes and ShadowMediaPlayer reports the
 * duration, so each case sets both before the importer runs.
 */
package app.ui3

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickedAudioImporterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun pick(name: String, durationMs: Int, bytes: Int = 4096): ImportResult {
        val uri = Uri.parse("content://media.test/audio/$name")
        // The content is filler; the tests vary only its length.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(bytes) { it.toByte() }))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationMs, 0) }
        return PickedAudioImporter(context, uri)()
    }

    @Test
    fun audioOver15SecondsIsRejectedAndItsCopyRemoved() {
        val result = pick("longo.mp3", 20_000)
        assertEquals(RejectedResult("Esse áudio passa de 15 segundos. Escolha um mais curto."), result)
        // An empty folder afterwards shows the rejected copy was deleted rather than left behind.
        assertTrue(WelcomeAudioStore.welcomeDir(context).listFiles().orEmpty().isEmpty())
    }

    @Test
    fun shortAudioIsSavedInTheWelcomeFolder() {
        val result = pick("Buzina.MP3", 10_000) as SavedPathLabel
        val saved = File(result.path)
        assertEquals(WelcomeAudioStore.welcomeDir(context), saved.parentFile)
        // The stored name drops the picked name and uses a lowercase extension, while the label
        // keeps the name as picked plus the length in whole seconds.
        assertTrue(saved.name.matches(Regex("abertura-\\d+\\.mp3")))
        assertEquals("Buzina.MP3 · 10 s", result.label)
        assertEquals(saved, WelcomeAudioStore.findSavedAudio(context, result.path))
    }

    @Test
    fun fileOver5MbIsRejectedWithoutBeingProbed() {
        // 6 × 1024 × 1024 bytes is over the 5 MB limit, even though the reported 5-second length
        // would pass.
        assertEquals(RejectedResult("Esse arquivo é grande demais (máximo 5 MB)."), pick("enorme.wav", 5_000, 6 * 1024 * 1024))
        assertTrue(WelcomeAudioStore.welcomeDir(context).listFiles().orEmpty().isEmpty())
    }

    @Test
    fun onlyFinishedWelcomeFilesAreFound() {
        val dir = WelcomeAudioStore.welcomeDir(context)
        File(dir, "abertura-1.mp3.part").writeText("x")
        File(dir, "outro.mp3").writeText("x")
        // None of these is found: a .part file, a name without the prefix, or a missing file. The
        // .part file exists in the folder, yet the path given points elsewhere.
        assertEquals(null, WelcomeAudioStore.findSavedAudio(context, "/sdcard/abertura-1.mp3.part"))
        assertEquals(null, WelcomeAudioStore.findSavedAudio(context, "outro.mp3"))
        assertEquals(null, WelcomeAudioStore.findSavedAudio(context, "abertura-2.mp3"))
    }
}
