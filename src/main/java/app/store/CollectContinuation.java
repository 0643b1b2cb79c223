package app.store;

/**
 * Suspension state for the owner's emit while it is suspended.
 */
public final class CollectContinuation extends F3.c_2 {

    public int labelState;
    public Object value;
    public final M.E_2 owner;

    public CollectContinuation(M.E_2 e, D3.d_2 continuation) {
        super(continuation);
        this.owner = e;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume so that emit reuses this object.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
