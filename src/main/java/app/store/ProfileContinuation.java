package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of CoolantStore2.loadCoolant so that the call can continue from where
 * it last suspended.
 */
public final class ProfileContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public String tag;
    public CoolantStore2 source;

    public final CoolantStore2 owner;

    public ProfileContinuation(CoolantStore2 store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resume, so loadCoolant reuses this object as its frame rather than
        // creating another.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadCoolant(null, this);
    }
}
