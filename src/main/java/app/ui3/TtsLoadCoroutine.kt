/*
 * Runs initTtsCoroutine on the main dispatcher, so the engine is constructed on the main thread.
 */
package app.ui3

import android.speech.tts.TextToSpeech
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AssistantVoice.loadTts(ttsRef: Ref.ObjectRef<TextToSpeech?>) {
    withContext(Dispatchers.Main) {
        initTtsCoroutine(ttsRef)
    }
}
