/*
 * Holds the suspension state of ProtocolStore.getProtocolChar so that the call can resume after it
 * suspends.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CarContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public String tag;
    public ProtocolStore source;

    public final ProtocolStore owner;

    public CarContinuation(ProtocolStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this frame as resuming, so the re-entered call reuses this
        // object instead of wrapping it again.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.getProtocolChar(null, this);
    }
}
