package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of GearStore2.loadProfile so that the call can resume from where it
 * last suspended.
 */
public final class ValueContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public String tag;
    public GearStore2 source;

    public final GearStore2 owner;

    public ValueContinuation(GearStore2 store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit tells loadProfile this is its own resumed frame, so it reuses the
        // object.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadProfile(null, this);
    }
}
