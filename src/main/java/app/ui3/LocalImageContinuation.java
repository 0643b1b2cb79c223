/*
 * Holds savedValue, the latest result and a step label for AssistantVoice.runGuarded.
 * invokeSuspend records the result, ORs the sign bit into label and re-enters runGuarded with null
 * arguments and itself.
 */
package app.ui3;

public final class LocalImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final AssistantVoice store;

    public LocalImageContinuation(AssistantVoice assistantVoice, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = assistantVoice;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AssistantVoice.runGuarded(this.store, null, null, this);
    }
}
