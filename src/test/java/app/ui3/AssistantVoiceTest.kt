/*
 * Tests AssistantVoice's speech with a TextToSpeech shadow that reports a successful start on the
 * main looper and renders each utterance as a WAV through WavCodec. The WAV holds one second of a
 * sine wave whose pitch depends on the voice name. The tests add voices to Robolectric's shadow
 * and run say in the voice's own scope while runUntilDone pumps the main looper. They then check
 * the remembered voice, the WAV cache under filesDir/assistant_voice and that the player is
 * playing. A last test decodes a header with an oversized data size.
 */
package app.ui3

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.test.core.app.ApplicationProvider
import audio.PcmAudio
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import wav.WavCodec
import java.io.File
import java.util.Locale
import kotlin.math.PI
import kotlin.math.sin

/** Robolectric's TextToSpeech shadow, made to report its start and to write real speech-like audio. */
@Implements(TextToSpeech::class)
class SpeakingTextToSpeechShadow : ShadowTextToSpeech() {
    @Implementation
    override fun initTts(): Int {
        // Posts the start report instead of calling it here, so onInit runs only after the
        // constructor has finished.
        reportStarted(Handler(Looper.getMainLooper()))
        return TextToSpeech.SUCCESS
    }

    // The shadow keeps the listener only once the real constructor has returned.
    private fun reportStarted(handler: Handler) {
        // When no listener is set yet, the report posts itself again, so each pass of the main
        // looper retries until the listener appears.
        handler.post { onInitListener?.onInit(TextToSpeech.SUCCESS) ?: reportStarted(handler) }
    }

    @Implementation
    override fun synthesizeToFile(text: CharSequence, params: android.os.Bundle?, file: File, utteranceId: String): Int {
        // A voice named "grave" speaks at 110 Hz, any other at 220 Hz.
        val pitch = if (currentVoice?.name?.contains("grave") == true) 110 else 220
        // 22050 samples at 22050 Hz make one second of sound, with an amplitude of 8000 out of the
        // 16-bit range.
        val samples = ShortArray(22050) { (8000 * sin(2 * PI * pitch * it / 22050)).toInt().toShort() }
        file.writeBytes(WavCodec.encode(PcmAudio(22050, samples)))
        // Reports the utterance done right after the file is written, before returning.
        utteranceProgressListener.onDone(utteranceId)
        return TextToSpeech.SUCCESS
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeakingTextToSpeechShadow::class])
class AssistantVoiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The voice's callbacks are posted to the main looper, so it is idled every 10 ms until the
     * job completes or 20 s pass. The last idle runs whatever completion posted.
     */
    private fun runUntilDone(job: kotlinx.coroutines.Job) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLowestPitchedBrazilianVoiceIsChosenAndRemembered() {
        listOf("pt-br-x-agudo", "pt-br-x-grave").forEach {
            ShadowTextToSpeech.addVoice(Voice(it, Locale("pt", "BR"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        // This English voice is also named grave, so it renders at 110 Hz like the Brazilian one,
        // yet the expected pick is still pt-br-x-grave.
        ShadowTextToSpeech.addVoice(Voice("en-us-x-grave", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        // Gives every media source a 1000 ms duration and no preparation delay, so the player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val voice = AssistantVoice(context)
        runUntilDone(voice.scope.launch { voice.say("Bom dia") })
        // The choice is kept in the assistant_voice shared preferences under the key voice.
        val prefs = context.getSharedPreferences("assistant_voice", 0)
        assertEquals("pt-br-x-grave", prefs.getString("voice", null))
        assertEquals("pt-br-x-grave", ShadowTextToSpeech.getLastTextToSpeechInstance().voice.name)
    }

    @Test
    fun sayRendersAWavKeepsTheThreeNewestOthersAndPlaysItThenPlaysItWhateverTheVoice() {
        ShadowTextToSpeech.addVoice(Voice("pt-br-x-afs", Locale("pt", "BR"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val voice = AssistantVoice(context)
        val text = "Tudo pronto. Boa estrada."
        val dir = File(context.filesDir, "assistant_voice").apply { mkdirs() }
        // Five cached greetings with modification times of 1,000,000 to 5,000,000 ms, where other1
        // and other2 are the oldest.
        val others = (1..5).map { n -> File(dir, "greeting-other$n.wav").apply { writeText("x"); setLastModified(n * 1_000_000L) } }

        runUntilDone(voice.scope.launch { voice.say(text) })

        val rendered = dir.listFiles()!!.single { it.name.startsWith(voice.greetingNamePrefix(text)) }
        assertTrue(rendered.length() > 1000)
        val pcm = WavCodec.decode(rendered.readBytes())
        assertEquals(22050, pcm!!.sampleRate)
        // After rendering, other1 and other2 are gone. The new file and other3 to other5 remain.
        assertEquals(setOf(rendered.name) + others.drop(2).map { it.name }, dir.list()!!.toSet())
        assertTrue(voice.player!!.isPlaying)

        // The text's WAV rendered by another voice (PrefixedWavFilter) is played as it stands, not rendered again.
        val otherVoice = File(dir, voice.greetingNamePrefix(text) + "outravoz.wav").also { assertTrue(rendered.renameTo(it)) }
        runUntilDone(voice.scope.launch { voice.say(text) })
        // The directory is unchanged, so no new render was written.
        assertEquals(setOf(otherVoice.name) + others.drop(2).map { it.name }, dir.list()!!.toSet())
        assertTrue(voice.player!!.isPlaying)
    }

    // A data chunk size of 0x7FFFFFFF, as left by an engine that never patches it, is read to the end of the file.
    @Test
    fun aHugeDataSizeIsReadToTheEndOfTheFile() {
        // Bytes 40 to 43 hold the data chunk size in the 44-byte header this test relies on, and
        // -1, -1, -1, 0x7F is 0x7FFFFFFF in little-endian order.
        val bytes = WavCodec.encode(PcmAudio(8000, shortArrayOf(100, -100, 300)))
        byteArrayOf(-1, -1, -1, 0x7F).copyInto(bytes, 40)
        // Decoding stops at the end of the file and gives back exactly the three samples.
        assertEquals(listOf<Short>(100, -100, 300), WavCodec.decode(bytes)!!.samples.toList())
    }
}
