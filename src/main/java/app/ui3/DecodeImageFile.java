/*
 * Wraps one call to AssistantVoice.playGreeting as a two-argument suspend lambda that captures the
 * AssistantVoice and File it passes along, and invoke builds a fresh copy bound to the given
 * continuation and runs it at once.
 */
package app.ui3;

import java.io.File;

public final class DecodeImageFile extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AssistantVoice store;
    public final File file;

    public DecodeImageFile(AssistantVoice assistantVoice, File file, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = assistantVoice;
        this.file = file;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DecodeImageFile(this.store, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored and Unit is passed as the starting result.
        return ((DecodeImageFile) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the lambda starts with a failed result, so playGreeting
        // runs only on a successful start.
        kotlin.ResultKt.throwOnFailure(obj);
        return AssistantVoice.playGreeting(this.store, this.file);
    }
}
