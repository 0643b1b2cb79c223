/*
 * Suspend lambda of three arguments that combines a ConnectionStatus with a Boolean flag. invoke
 * copies both into a fresh instance and runs invokeSuspend at once, which returns a boxed Boolean
 * and never suspends.
 */
package app.dashboard;

import app.car.ConnectionStatus;

/**
 * Combines the connection status and the user's toggle: true only while
 * connected and enabled.
 */
public final class ConnectedFlow extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public ConnectionStatus status;
    public boolean          enabled;

    @Override
    public final Object invoke(Object statusArg, Object enabledArg, Object completion) {
        ConnectionStatus status = (ConnectionStatus) statusArg;
        // A null flag would throw NullPointerException on unboxing.
        boolean isEnabled = (Boolean) enabledArg;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        // A new instance per call keeps status and enabled separate between overlapping
        // invocations; arity 3 counts the two values plus the continuation.
        ConnectedFlow collect = new ConnectedFlow(3, continuation);
        collect.status  = status;
        collect.enabled = isEnabled;
        return collect.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda is resumed with a failed result.
        kotlin.ResultKt.throwOnFailure(result);
        ConnectionStatus status = this.status;
        boolean enabled = this.enabled;
        // A null status is not CONNECTED, so it yields false.
        return status == ConnectionStatus.CONNECTED && enabled;
    }

    public ConnectedFlow(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
