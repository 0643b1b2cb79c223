/*
 * Coroutine body that calls callback once and completes with Unit without suspending. invoke
 * builds a fresh instance bound to the given completion continuation and runs its invokeSuspend
 * directly with Unit as the result.
 */
package app.dashboard;

public final class CallbackContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 callback;

    public CallbackContinuation(kotlin.jvm.functions.Function0 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CallbackContinuation continuation = (CallbackContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the callback runs, so a failure skips the
        // callback.
        kotlin.ResultKt.throwOnFailure(result);
        this.callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
