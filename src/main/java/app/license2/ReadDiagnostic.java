/*
 * Runs a diagnostic-reading Function0 inside a coroutine and returns its String result. A
 * RuntimeException is turned into a fixed error text followed by the exception message, so the
 * caller always gets a String unless an Error is thrown.
 */
package app.license2;

public final class ReadDiagnostic extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final kotlin.jvm.functions.Function0 action;

    public ReadDiagnostic(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is not kept; only the action goes into the new instance.
        return new ReadDiagnostic(this.action, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadDiagnostic) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // A non-String result makes the cast throw ClassCastException, which the
            // RuntimeException handler below also catches.
            result = (String) this.action.invoke();
        } catch (RuntimeException e) {
            // A null exception message is appended as the text null.
            result = "N\u00e3o foi poss\u00edvel ler o diagn\u00f3stico: " + e.getMessage();
        }
        return result;
    }
}
