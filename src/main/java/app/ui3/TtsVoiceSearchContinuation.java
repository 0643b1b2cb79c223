/*
 * A continuation object for AssistantVoice.pickVoice, with fields for the engine, the
 * TextToSpeech, voice lists, a preferred name, an iterator and the current Voice. On resume it
 * stores the incoming value and calls pickVoice again, with a null first argument and itself.
 */
package app.ui3;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TtsVoiceSearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AssistantVoice engine;
    public TextToSpeech tts;
    public List voices;
    public String preferredName;
    public Collection candidates;
    public Iterator iterator;
    public Voice voice;
    public Object resumeResult;
    public int label;
    public final AssistantVoice this$0;

    public TtsVoiceSearchContinuation(AssistantVoice assistantvoice, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this$0 = assistantvoice;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        resumeResult = obj;
        // Marks this call as a resumption of the suspended search.
        label |= 0x80000000;
        return this$0.pickVoice(null, this);
    }
}
