/*
 * Continuation for Canvas2.fetch: each resume stores the result, sets the sign bit of state while
 * keeping its other bits, and calls fetch again with the captured Canvas2 and this object.
 */
package app.dashboard;

import app.data.Canvas2;

public final class FetchContinuation extends F3.c_2 {

    public Canvas2 receiver;

    public Object result;

    public int state;
    public final Canvas2 scope;

    public FetchContinuation(Canvas2 context, F3.c_2 completion) {
        super(completion);
        this.scope = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return Canvas2.fetch(this.scope, this);
    }
}
