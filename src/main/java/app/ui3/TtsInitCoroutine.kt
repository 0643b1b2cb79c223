/*
 * Creates a TextToSpeech engine into ttsRef and suspends until its init listener reports success.
 */
package app.ui3

import android.speech.tts.TextToSpeech
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun AssistantVoice.initTtsCoroutine(ttsRef: Ref.ObjectRef<TextToSpeech?>) {
    // ttsRef is set before init completes, and a non-success status never resumes the coroutine,
    // so it stays suspended until cancelled.
    suspendCancellableCoroutine<Unit> { cont ->
        ttsRef.element = TextToSpeech(appContext, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS && cont.isActive) cont.resume(Unit)
        })
    }
}
