package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for LayoutStore.loadLayout while that call is suspended.
 */
public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;

    public final LayoutStore owner;

    public ResultContinuation(LayoutStore store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume. The lower bits keep the step.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadLayout(this);
    }
}
