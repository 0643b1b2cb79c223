package br.app.vrum.launcher.device

import android.media.AudioManager
import android.media.AudioManager.AudioPlaybackCallback
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * Sabe se alguma música está tocando no sistema.
 *
 * A partir do Android 8 o sistema avisa por um callback ("outro app começou soar", "outro app
 * parou de soar"). Em aparelhos mais antigos, ou quando o callback não pode ser registrado,
 * perguntamos de cinco em cinco segundos por meio de [isActive]: o resultado é o mesmo, só com um
 * pouco de atraso.
 */
class AudioActivityWatcher(
    private val audioManager: AudioManager?,
    private val onChange: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())

    /** O último valor dito para [onChange]: notificamos a mudança, não cada "ainda está tocando". */
    private var lastActive: Boolean? = null

    /**
     * Typed as Any? and created only on O or later, so the field never needs AudioPlaybackCallback
     * on older releases.
     */
    private val playbackCallback: Any? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PlaybackCallback() else null

    private val poll =
        object : Runnable {
            override fun run() {
                notifyIfChanged()
                // Reposts itself, so one post in start keeps polling every five seconds.
                handler.postDelayed(this, POLL_MILLIS)
            }
        }

    /** Se o sistema diz, neste instante, que está soando alguma coisa. */
    fun isActive(): Boolean =
        try {
            // A null manager reads as nothing playing.
            audioManager?.isMusicActive == true
        } catch (e: RuntimeException) {
            Log.w(TAG, "Não foi possível saber se há áudio tocando", e)
            // A failed query also reads as nothing playing rather than failing the caller.
            false
        }

    fun start() {
        audioManager ?: return
        val callback = playbackCallback

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && callback is AudioPlaybackCallback) {
            try {
                audioManager.registerAudioPlaybackCallback(callback, handler)
                // Registering reports nothing until playback next changes, so the current state is
                // read once right away.
                notifyIfChanged()
                return
            } catch (e: RuntimeException) {
                Log.w(TAG, "Callback de áudio indisponível; olhando de tempos em tempos", e)
            }
        }

        handler.post(poll)
    }

    private fun notifyIfChanged() {
        val active = isActive()
        // lastActive starts null, so the first check always reaches onChange.
        if (active == lastActive) return
        lastActive = active
        MusicDiagnostics.log("Áudio tocando: ${if (active) "sim" else "não"}")
        onChange()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private inner class PlaybackCallback : AudioPlaybackCallback() {
        override fun onPlaybackConfigChanged(configs: List<AudioPlaybackConfiguration>?) =
            notifyIfChanged()
    }

    private companion object {
        const val TAG = "AudioActivityWatcher"

        /** De quanto em quanto tempo, quando o sistema não avisa, perguntamos se algo está
         * soando. */
        const val POLL_MILLIS = 5_000L
    }
}
