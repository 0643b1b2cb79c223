package app.dashboard;

/**
 * A coroutine body with no suspension point. It runs the callback once and completes with
 * z3.B_2.a.
 */
public final class CallbackContinuation extends F3.i_2 implements M3.p_2 {
    public final M3.a_2 callback;

    public CallbackContinuation(M3.a_2 callback, D3.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final D3.d_2 create(Object value, D3.d_2 continuation) {
        return new CallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a new instance bound to the given completion and runs it on the spot.
        // The return value is always z3.B_2.a.
        CallbackContinuation continuation = (CallbackContinuation) create((X3.x_2) scope, (D3.d_2) completion);
        z3.B_2 unit = z3.B_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 coroutineSingletons = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        this.callback.invoke();
        return z3.B_2.a;
    }
}
