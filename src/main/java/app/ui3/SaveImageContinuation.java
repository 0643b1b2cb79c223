/*
 * Keeps the state AssistantVoice.renderGreeting needs across suspensions: store, key and
 * bitmapHolder carry values between steps, and store2 is the instance passed back on resume.
 */
package app.ui3;

public final class SaveImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AssistantVoice store;
    public String key;
    public Object bitmapHolder;
    public Object result;
    public int label;
    public final AssistantVoice store2;

    public SaveImageContinuation(AssistantVoice assistantVoice, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store2 = assistantVoice;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed into label before renderGreeting is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return AssistantVoice.renderGreeting(this.store2, null, this);
    }
}
