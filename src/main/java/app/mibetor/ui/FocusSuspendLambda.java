/*
 * A coroutine body that clears Compose focus when its captured flag is true and otherwise does
 * nothing, finishing in one step without ever suspending. create and invoke let the coroutine
 * machinery start it with a fresh instance for each launch.
 */
package app.mibetor.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldClearFocus;
    public final androidx.compose.ui.focus.FocusManager focusManager;

    public FocusSuspendLambda(boolean shouldClearFocus, androidx.compose.ui.focus.FocusManager focusManager, Continuation continuation) {
        super(2, continuation);
        this.shouldClearFocus = shouldClearFocus;
        this.focusManager = focusManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured fields into a new instance bound to the given continuation, so each
        // launch runs its own state machine.
        return new FocusSuspendLambda(shouldClearFocus, focusManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and starts it at once, passing Unit as the first
        // resume value.
        return ((FocusSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any focus change happens.
        kotlin.ResultKt.throwOnFailure(obj);
        if (shouldClearFocus) {
            // Passing false asks for a non-forced clear, so a component that has captured focus
            // keeps it.
            focusManager.clearFocus(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
