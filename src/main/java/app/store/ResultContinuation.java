package app.store;

/**
 * Suspension state for LayoutStore.loadLayout while that call is suspended.
 */
public final class ResultContinuation extends F3.c_2 {
    public Object result;
    public int labelState;

    public final LayoutStore owner;

    public ResultContinuation(LayoutStore store, F3.c_2 continuation) {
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
