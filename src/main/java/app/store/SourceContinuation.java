package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of BatteryStore.loadBattery so that the call can resume after it
 * suspends.
 */
public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public String tag;
    public BatteryStore source;

    public final BatteryStore owner;

    public SourceContinuation(BatteryStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this as loadBattery's own resumed frame, so it is reused
        // rather than wrapped anew.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadBattery(null, this);
    }
}
