/*
 * Plays short audio feedback: beep tones, raw resource sounds, audio files and text-to-speech. At
 * most one MediaPlayer is kept in mediaPlayer, and starting a sound stops and releases the
 * previous one. Tones are tracked until a main-thread handler releases them, and speech waits for
 * the engine's asynchronous setup. playTone, playRawSound, speak and play(file) swallow their own
 * failures. release() frees everything, and later calls recreate the player or speech engine they
 * need.
 */
package app.ui3

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

class FeedbackPlayer(private val context: Context) {
  internal val handler = Handler(Looper.getMainLooper())
  @JvmField internal var mediaPlayer: MediaPlayer? = null
  private var tts: TextToSpeech? = null
  private var ttsReady = false
  private var pendingText: String? = null
  /**
   * Copy-on-write, so release() can iterate while entries are added or removed elsewhere.
   */
  private val tones = CopyOnWriteArraySet<ToneGenerator>()

  /** The tones not yet released, as ViewModelAction kind 22 adds its own. */
  internal val activeTones: MutableSet<ToneGenerator> get() = tones
  private var speechVolume = 0.9f

  fun playTone(volume: Float) {
    runCatching {
      // Volume 0..1 maps to 10..100: 0.05 gives 5, raised to 10.
      val generator = ToneGenerator(
        AudioManager.STREAM_NOTIFICATION,
        (volume * 100).toInt().coerceIn(10, 100)
      )
      generator.startTone(ToneGenerator.TONE_PROP_BEEP2, 220)
      tones += generator
      // Released 400 ms later, after the 220 ms beep has finished.
      handler.postDelayed({
        tones -= generator
        runCatching { generator.release() }
      }, 400)
    }
  }

  fun playRawSound(resourceName: String, enabled: Boolean, volume: Float) {
    if (!enabled) return
    runCatching {
      val resId = context.resources.getIdentifier(resourceName, "raw", context.packageName)
      // 0 means no raw resource has that name; this return leaves playRawSound.
      if (resId == 0) return
      mediaPlayer?.apply {
        runCatching {
          if (isPlaying) stop()
          release()
        }
      }
      val player = MediaPlayer.create(context, resId) ?: return
      mediaPlayer = player
      val currentVolume = volume.coerceIn(0.05f, 1f)
      player.setVolume(currentVolume, currentVolume)
      player.setOnCompletionListener {
        runCatching {
          it.release()
          // Clears the field only if no newer player has replaced this one.
          if (mediaPlayer === it) mediaPlayer = null
        }
      }
      player.start()
    }
  }

  fun speak(text: String, enabled: Boolean) {
    if (!enabled || text.isBlank()) return
    runCatching {
      if (tts == null) {
        // Engine setup completes asynchronously; until the listener reports success, only the
        // latest text is kept in pendingText.
        tts = TextToSpeech(context.applicationContext) { status ->
          if (status == TextToSpeech.SUCCESS) {
            ttsReady = true
            pendingText?.let(::speakText)
            pendingText = null
          }
        }
      }
      // A failed setup leaves ttsReady false, so each new text keeps replacing pendingText and
      // none is spoken.
      if (ttsReady) speakText(text) else pendingText = text
    }
  }

  /** The level (0..1) of the spoken alerts that follow. */
  fun setVolume(volume: Float) {
    speechVolume = volume.coerceIn(0.05f, 1f)
  }

  fun play(resourceName: String, enabled: Boolean, volume: Float) = playRawSound(resourceName, enabled, volume)

  /** [playRawSound] under the name the start sound (LaunchSoundCoroutine's som_liga) is played by. */
  fun log(resourceName: String, enabled: Boolean, volume: Float) = playRawSound(resourceName, enabled, volume)

  /** Plays an audio file (the saved welcome audio), replacing any sound that is playing. */
  fun play(file: File) {
    runCatching {
      mediaPlayer?.apply { runCatching { if (isPlaying) stop(); release() } }
      mediaPlayer = null
      val player = MediaPlayer()
      mediaPlayer = player
      player.setOnCompletionListener(MediaCompletionListener(1, this))
      player.setDataSource(file.absolutePath)
      // Starts only once asynchronous preparation finishes.
      player.setOnPreparedListener { it.start() }
      player.prepareAsync()
    }.onFailure {
      mediaPlayer?.let { runCatching { it.release() } }
      mediaPlayer = null
    }
  }

  fun shutdown() = release()

  fun release() {
    // This drops the pending tone releases, so the tones are released here directly.
    handler.removeCallbacksAndMessages(null)
    tones.forEach { runCatching { it.release() } }
    tones.clear()
    mediaPlayer?.let { runCatching { it.release() } }
    mediaPlayer = null
    tts?.let { runCatching { it.shutdown() } }
    tts = null
    ttsReady = false
  }

  fun speakText(text: String) {
    val params = Bundle().apply {
      putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, speechVolume)
    }
    // QUEUE_ADD plays after any utterance in progress; nothing happens while tts is null.
    tts?.speak(text, TextToSpeech.QUEUE_ADD, params, "vrum_${System.currentTimeMillis()}")
  }
}
