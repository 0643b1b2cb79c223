package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of SpeedStore.getSpeedRecord so that the call can continue from where
 * it suspended.
 */
public final class FloatFlowContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public String tag;
    public SpeedStore source;

    public final SpeedStore owner;

    public FloatFlowContinuation(SpeedStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit tells getSpeedRecord that this is its own resumed frame, so it
        // reuses the object and does not allocate a new one.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.getSpeedRecord(null, this);
    }
}
