package app.license2;

import app.graphics.CanvasOps;

public final class ReadDiagnostic extends F3.SuspendLambda implements M3.Function2 {

    public final M3.Function0 action;

    public ReadDiagnostic(M3.Function0 action, D3.Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final D3.Continuation create(Object obj, D3.Continuation completion) {
        return new ReadDiagnostic(this.action, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadDiagnostic) create((X3.CoroutineScope) obj, (D3.Continuation) obj2)).invokeSuspend(z3.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String result;
        E3.CoroutineSingletons coroutineSingletons = E3.CoroutineSingletons.COROUTINE_SUSPENDED;
        z3.ResultKt.throwOnFailure(obj);
        try {
            // A non-String result throws ClassCastException, which is a RuntimeException, so it
            // becomes the fallback message. A null result is returned as null.
            result = (String) this.action.invoke();
        } catch (RuntimeException e) {
            result = CanvasOps.concat("N\u00e3o foi poss\u00edvel ler o diagn\u00f3stico: ", e.getMessage());
        }
        return result;
    }
}
