/*
 * Speaks short greetings in Brazilian Portuguese: it plays a saved audio file if one exists, then
 * a cached WAV rendered by the Android TextToSpeech engine, and only then live speech. Rendering
 * runs through ensureEngine, pickVoice and synthesize. synthesize writes the engine output to a
 * raw file and waits on a CompletableDeferred kept in pendingRenders under the utterance id. The
 * processed audio is written to a temporary file and renamed into the cache, and older greeting
 * files are then pruned. Playback prepares a MediaPlayer asynchronously with listener objects that
 * receive this instance, and stopPlayback releases it and abandons the stored audio focus.
 */
package app.ui3

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.util.Log
import audio.AudioFilters
import audio.PcmAudio
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import wav.WavCodec

class AssistantVoice(context: Context) {
    internal val appContext = context.applicationContext
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and the empty handler
     * drops uncaught exceptions from launched children.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })
    /**
     * say holds this across cache lookup, render and playback setup, so two calls cannot render
     * the same file or race on tts and player.
     */
    internal val synthLock = Mutex()
    private val voiceDir = File(appContext.filesDir, "assistant_voice")
    private val prefs = appContext.getSharedPreferences("assistant_voice", Context.MODE_PRIVATE)
    internal val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * synthesize adds an entry keyed by its utterance id before synthesis starts and removes it in
     * its finally block, on every exit path.
     */
    @JvmField internal val pendingRenders = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    private var tts: TextToSpeech? = null

    @JvmField internal var player: MediaPlayer? = null

    internal var focusRequest: AudioFocusRequest? = null
    /**
     * This holds the elapsedRealtime of the last failed engine start, which blocks new attempts
     * for 60 seconds; a successful start clears it.
     */
    private var lastFailureTime: Long? = null

    @Volatile
    private var ttsJob: Job? = null

    /**
     * A CancellationException is rethrown so cancellation still reaches the caller. Any other
     * Exception is logged and turned into null.
     */
    internal suspend fun <T> runGuarded(name: String, block: suspend () -> T): T? {
        return try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("AssistantVoice", "Assistant voice: $name failed", error)
            null
        }
    }

    /** Plays the saved own audio when [ownAudioPath] names one, else says [text]. */
    suspend fun speak(text: String, ownAudioPath: String?) {
        // A null path skips the lookup. Playback is switched to Main, so the MediaPlayer is
        // created on the main thread and its callbacks arrive on the main looper.
        val own = ownAudioPath?.let { WelcomeAudioStore.findSavedAudio(appContext, it) }
        if (own != null) withContext(Dispatchers.Main) { playGreeting(own) } else say(text)
    }

    /**
     * Plays [text]'s cached WAV, whatever the voice that rendered it ([PrefixedWavFilter]); without one, renders it
     * to a cached WAV and plays that; without a file the engine speaks it live.
     */
    suspend fun say(text: String) {
        runGuarded("say") {
            synthLock.withLock {
                // listFiles returns null when the folder doesn't exist yet, which falls through to
                // rendering. A null render falls through to live speech.
                val file = voiceDir.listFiles(PrefixedWavFilter(this, text))?.firstOrNull() ?: renderGreeting(text)
                if (file != null) withContext(Dispatchers.Main) { playGreeting(file) } else speakGreeting(text)
            }
        }
    }

    private suspend fun renderGreeting(intro: String): File? {
        val engine = ensureEngine() ?: return null
        val voice = pickVoice(engine)
        // The name combines the text prefix with 12 hex digits of the voice name's hash. The same
        // text rendered by two voices gives two names that share the prefix.
        val file = File(voiceDir, greetingNamePrefix(intro) + shortHash((voice?.name ?: "default")) + ".wav")
        if (isValidWav(file)) return file
        // After a failed synthesis the engine is shut down and cleared, so the next call builds a
        // new one through ensureEngine.
        val wav = synthesize(engine, voice, intro) ?: run {
            runCatching { tts?.shutdown() }
            tts = null
            return null
        }
        // The ".part" name doesn't end in ".wav", so the cleanup filter and cache lookups ignore a
        // half-written file. fsync before the rename makes the final name appear only over
        // complete data.
        val temp = File(voiceDir, file.name + ".part")
        FileOutputStream(temp).use {
            it.write(WavCodec.encode(AudioFilters.process(wav)))
            it.fd.sync()
        }
        if (!temp.renameTo(file)) { temp.delete(); return null }

        val greetingPrefix = greetingNamePrefix(intro)
        // This lists every other .wav in the folder. The raw synthesis file is already gone,
        // because synthesize deletes it in finally.
        val others = voiceDir.listFiles(FileFilter { oldFile -> oldFile != file && oldFile.name.endsWith(".wav") }).orEmpty()
        // Renders of the same text by other voices are removed. The new file is excluded from this
        // list, so it is never one of them.
        others.filter { it.name.startsWith(greetingPrefix) }.forEach { it.delete() }
        // Of the remaining files, the three newest are kept, so the folder holds at most four
        // cached WAVs including the new one.
        others.filter(File::exists).sortedByDescending(File::lastModified).drop(3).forEach(File::delete)
        return file
    }

    internal suspend fun speakGreeting(intro: String) {
        val engine = ensureEngine() ?: return
        val voice = pickVoice(engine)
        if (!configureVoice(engine, voice)) return
        // QUEUE_FLUSH drops anything the engine still has queued before speaking this text.
        engine.speak(intro, TextToSpeech.QUEUE_FLUSH, Bundle(), "vrum-live-${UUID.randomUUID()}")
    }

    private fun configureVoice(engine: TextToSpeech, voice: Voice?): Boolean {
        // && binds tighter than ||, so setLanguage runs only when there is no voice or setVoice
        // fails. Pitch and rate are set even when configuration fails.
        val configured = voice != null && engine.setVoice(voice) == TextToSpeech.SUCCESS || engine.setLanguage(BRAZIL_LOCALE) >= 0
        engine.setPitch(0.90f); engine.setSpeechRate(0.92f); return configured
    }

    /**
     * Masking with 255 stops negative bytes from formatting as sign-extended ffffff.. values. The
     * result is the first 12 lowercase hex digits of the SHA-1.
     */
    private fun shortHash(value: String) = MessageDigest.getInstance("SHA-1").digest(value.toByteArray()).joinToString("") { "%02x".format(it.toInt() and 255) }.take(12)

    private fun isValidWav(file: File): Boolean = runCatching {
        if (file.length() <= 1000) return@runCatching false
        RandomAccessFile(file, "r").use { reader ->
            // The data chunk size sits at byte 40; a complete file is that plus the 44-byte header.
            reader.seek(40)
            val bytes = ByteArray(4)
            reader.readFully(bytes)
            // The four bytes are read little-endian: 10 27 00 00 gives 10000, so a valid file must
            // be exactly 10044 bytes. This assumes the canonical 44-byte header.
            val dataBytes = bytes.foldIndexed(0L) { index, value, byte -> value or ((byte.toLong() and 255) shl (index * 8)) }
            file.length() == 44L + dataBytes
        }
    }.getOrDefault(false)

    /**
     * The prefix depends only on the text, so it matches that text's renders under any voice. The
     * trailing dash separates it from the voice hash.
     */
    internal fun greetingNamePrefix(intro: String) = "greeting-${shortHash("1|$intro")}-"

    suspend fun pickVoice(engine: TextToSpeech): Voice? {
        // Only installed, offline pt/BR voices are kept. Sorting by name keeps the signature and
        // the fallback choice stable between runs.
        val voices = runCatching { engine.voices }.getOrDefault(emptySet()).orEmpty()
            .filter { it.locale.language in PT_LANGUAGES && it.locale.country.uppercase(Locale.ROOT) in BR_COUNTRIES && "notInstalled" !in it.features.orEmpty() && !it.isNetworkConnectionRequired }
            .sortedBy { it.name }
        if (voices.size <= 1) return voices.firstOrNull()
        val signature = "${engine.defaultEngine.orEmpty()}|${voices.joinToString(",") { it.name }}"
        // The stored choice is reused only when the engine and the voice list are unchanged and
        // the stored name is still in the list.
        if (prefs.getString("voices_signature", null) == signature) voices.firstOrNull { it.name == prefs.getString("voice", null) }?.let { return it }

        // Render a test phrase with every voice and estimate its median pitch by autocorrelation.
        val measured = ArrayList<Pair<Voice, Float>>()
        for (voice in voices) {
            val pcm = synthesize(engine, voice, "Tudo pronto. Boa estrada.") ?: continue
            val sampleRate = pcm.sampleRate
            // Windows are 40 ms long and start every 20 ms. At 22050 Hz that is 882 samples with a
            // hop of 441.
            val windowSize = sampleRate * 40 / 1000
            val hop = sampleRate * 20 / 1000
            val samples = pcm.samples
            if (sampleRate <= 0 || samples.size < windowSize) continue
            val starts = (0..samples.size - windowSize step hop).toList()
            val loudness = starts.map { start ->
                var energy = 0.0
                for (k in start until start + windowSize) {
                    val sample = samples[k].toDouble()
                    energy += sample * sample
                }
                sqrt(energy / windowSize)
            }
            // Windows quieter than 15% of the loudest window's RMS, or below 200, are treated as
            // silence. starts is non-empty here, so max() cannot throw.
            val threshold = max(200.0, loudness.max() * 0.15)
            val pitches = ArrayList<Float>()
            for (index in starts.indices.filter { loudness[it] >= threshold }) {
                val start = starts[index]
                // Lags cover 400 Hz down to 60 Hz. At 22050 Hz that gives minLag 55 and maxLag
                // min(367, 441) = 367.
                val minLag = sampleRate / 400
                val maxLag = min(sampleRate / 60, windowSize / 2)
                val correlation = DoubleArray(maxLag + 2)
                // The lag one past maxLag is also computed, and the array is sized maxLag + 2, so
                // the neighbour check at maxLag has a right neighbour.
                for (lag in minLag..maxLag + 1) {
                    var cross = 0.0
                    var first = 0.0
                    var second = 0.0
                    for (k in start until start + windowSize - lag) {
                        val x = samples[k].toDouble()
                        val y = samples[k + lag].toDouble()
                        cross += x * y
                        first += x * x
                        second += y * y
                    }
                    // This is normalized correlation in the range -1 to 1. A silent stretch gives
                    // 0 instead of dividing by zero.
                    correlation[lag] = if (first > 0.0 && second > 0.0) cross / sqrt(first * second) else 0.0
                }
                val best = (minLag..maxLag).maxOf { correlation[it] }
                // A window whose best correlation is under 0.5 is treated as unvoiced and skipped.
                if (best < 0.5) continue
                // The lowest lag that is a local maximum within 85% of the best is taken. This
                // favours the true period over its multiples, and starting at minLag + 1 keeps lag
                // - 1 in range.
                val peak = (minLag + 1..maxLag).firstOrNull { lag ->
                    val value = correlation[lag]
                    value >= 0.85 * best && value >= correlation[lag - 1] && value >= correlation[lag + 1]
                } ?: continue
                // Parabolic interpolation around the correlation peak.
                val before = correlation[peak - 1]
                val at = correlation[peak]
                val after = correlation[peak + 1]
                val curvature = before - 2 * at + after
                // The parabola's vertex is used as the lag. For example, with before 0.8, at 0.9,
                // after 0.84 and peak 100, curvature is -0.16, the offset is 0.125, and 22050 /
                // 100.125 ≈ 220.2 Hz.
                pitches.add((sampleRate / (if (curvature == 0.0) peak.toDouble() else (before - after) * 0.5 / curvature + peak)).toFloat())
            }
            val sortedPitches = pitches.sorted()
            // A voice with fewer than three voiced windows is dropped. Otherwise its median pitch
            // is recorded.
            if (sortedPitches.size < 3) continue
            measured.add(voice to sortedPitches[sortedPitches.size / 2])
        }

        // The voice with the lowest median pitch wins.
        measured.minByOrNull { it.second }?.first?.let { chosen ->
            Log.i("AssistantVoice", "Voices: ${measured.joinToString { "${it.first.name}=${it.second}" }} -> ${chosen.name}")
            // The choice is saved only when every voice was measured, so a run with failures is
            // repeated next time.
            if (measured.size == voices.size) prefs.edit().putString("voices_signature", signature).putString("voice", chosen.name).apply()
            return chosen
        }
        // When no voice could be measured, the first voice by name is used.
        return voices.first()
    }

    private suspend fun ensureEngine(): TextToSpeech? {
        tts?.let { return it }
        lastFailureTime?.let { last -> if (SystemClock.elapsedRealtime() - last < 60_000L) return null }
        var created: TextToSpeech? = null
        val ready = try {
            // The wait for the init callback lasts at most 8 seconds, and a timeout counts as not
            // ready. The isActive check prevents resuming after the timeout has cancelled.
            withTimeoutOrNull(8_000L) {
                suspendCancellableCoroutine<Boolean> { continuation ->
                    created = TextToSpeech(appContext) { status ->
                        if (continuation.isActive) continuation.resume(status == TextToSpeech.SUCCESS)
                    }
                }
            } ?: false
        } catch (error: CancellationException) {
            // An engine created before cancellation is shut down before the exception propagates.
            created?.let { runCatching { it.shutdown() } }
            throw error
        }

        val engine = created
        if (!ready || engine == null) {
            Log.w("AssistantVoice", "Speech engine unavailable")
            engine?.let { runCatching { it.shutdown() } }
            lastFailureTime = SystemClock.elapsedRealtime()
            return null
        }

        // The progress listener is set before the engine is stored, so no stored engine lacks it.
        engine.setOnUtteranceProgressListener(TtsProgressListener(this))
        lastFailureTime = null
        tts = engine
        return engine
    }

    fun stopPlayback() {
        player?.let { runCatching { it.release() } }; player = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the stored focus request is abandoned. Older versions use the deprecated
            // call instead.
            focusRequest?.let(audioManager::abandonAudioFocusRequest); focusRequest = null
        } else audioManager.abandonAudioFocus(null)
    }

    private fun playGreeting(file: File): Boolean {
        // true only means preparation has started. What happens after preparation is left to the
        // listener objects, which receive this instance.
        stopPlayback(); return MediaPlayer().run {
            try {
                setAudioAttributes(greetingAttributes); setDataSource(file.absolutePath)
                setOnCompletionListener(MediaCompletionListener(0, this@AssistantVoice))
                setOnErrorListener(MediaErrorListener(0, this@AssistantVoice))
                setOnPreparedListener(MediaPrepareListener(0, this@AssistantVoice))
                player = this
                prepareAsync(); true
            } catch (e: Exception) {
                Log.w("AssistantVoice", "Could not play the greeting", e)
                // player is cleared only if it still refers to this failed instance.
                release(); if (player === this) player = null; false
            }
        }
    }
    companion object {
        @JvmField
        val BRAZIL_LOCALE = Locale("pt", "BR")

        @JvmField
        val PT_LANGUAGES = setOf("pt", "por")

        @JvmField
        val BR_COUNTRIES = setOf("BR", "BRA")

        // Entry points of the Java continuation classes beside this file.
        @JvmStatic
        suspend fun runGuarded(voice: AssistantVoice, name: String, block: suspend () -> Any?): Any? = voice.runGuarded(name, block)

        @JvmStatic
        suspend fun renderGreeting(voice: AssistantVoice, intro: String): File? = voice.renderGreeting(intro)

        @JvmStatic
        fun playGreeting(voice: AssistantVoice, file: File): Boolean = voice.playGreeting(file)

        /**
         * The media usage with speech content type is shared with speechAttributes.
         */
        @JvmField
        val greetingAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()

        /** The attributes of the focus request: the greeting's own. */
        @JvmField
        val speechAttributes: AudioAttributes = greetingAttributes
    }

    /** Await whichever comes first: Android's completion callback or the synthesis budget. */
    private suspend fun synthesize(engine: TextToSpeech, voice: Voice?, text: String): PcmAudio? {
        if (!configureVoice(engine, voice)) return null
        val id = "vrum-${UUID.randomUUID()}"
        voiceDir.mkdirs()
        val raw = File(voiceDir, "$id.raw.wav")
        // The deferred is registered before synthesizeToFile, so an early completion for this id
        // cannot arrive before it exists.
        val done = CompletableDeferred<Boolean>().also { pendingRenders[id] = it }
        return try {
            // An early return here still runs the finally block, which removes the id and deletes
            // the raw file.
            if (engine.synthesizeToFile(text, Bundle(), raw, id) != TextToSpeech.SUCCESS) return@synthesize null
            val finished = withTimeoutOrNull(10_000L) { done.await() }
            // On the 10-second timeout the engine is stopped. A false result yields null without
            // decoding.
            if (finished == null) runCatching { engine.stop() }
            if (finished == true) WavCodec.decode(raw.readBytes()) else null
        } catch (error: CancellationException) {
            runCatching { engine.stop() }
            throw error
        } catch (error: Exception) {
            Log.w("AssistantVoice", "Could not render the greeting", error)
            null
        } finally { pendingRenders.remove(id); raw.delete() }
    }
}
