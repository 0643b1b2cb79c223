/*
 * Completes the CompletableDeferred that AssistantVoice keeps in pendingRenders for each utterance
 * id. It completes with true when the utterance is done and with false on either error callback.
 * Null ids and ids with no pending entry are ignored, and onStart does nothing.
 */
package app.ui3;

import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final AssistantVoice this$0;

    public TtsProgressListener(AssistantVoice assistantvoice) {
        this$0 = assistantvoice;
    }

    @Override
    public final void onDone(String s) {
        if (s != null) {
            // complete takes effect only the first time, so a later done or error for the same id
            // leaves the first outcome in place.
            kotlinx.coroutines.CompletableDeferred pending = (kotlinx.coroutines.CompletableDeferred) this$0.pendingRenders.get(s);
            if (pending != null) {
                ((kotlinx.coroutines.CompletableDeferred) pending).complete(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onError(String s) {
        if (s != null) {
            kotlinx.coroutines.CompletableDeferred pending = (kotlinx.coroutines.CompletableDeferred) this$0.pendingRenders.get(s);
            if (pending != null) {
                ((kotlinx.coroutines.CompletableDeferred) pending).complete(Boolean.FALSE);
            }
        }
    }

    @Override
    public final void onError(String s, int i) {
        if (s != null) {
            kotlinx.coroutines.CompletableDeferred pending = (kotlinx.coroutines.CompletableDeferred) this$0.pendingRenders.get(s);
            if (pending != null) {
                ((kotlinx.coroutines.CompletableDeferred) pending).complete(Boolean.FALSE);
            }
        }
    }

    @Override
    public final void onStart(String s) {
    }
}
