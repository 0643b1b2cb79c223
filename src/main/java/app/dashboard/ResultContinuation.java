/*
 * Continuation that, on each resume, stores the result, sets state's sign bit and calls
 * awaitResult(null, this) on the captured Canvas2. The COROUTINE_SUSPENDED marker is returned as
 * is; any other value is wrapped in a new z3.m_2.
 */
package app.dashboard;

import app.data.Canvas2;

public final class ResultContinuation extends F3.c_2 {

    public Object        result;

    public int           state;

    public final Canvas2 gaugeScaling;

    public ResultContinuation(Canvas2 gaugeScaling, F3.c_2 completion) {
        super(completion);
        this.gaugeScaling = gaugeScaling;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object value = this.gaugeScaling.awaitResult(null, this);
        if (value == E3.a_2.COROUTINE_SUSPENDED) return value;
        return new z3.m_2(value);
    }
}
