/*
 * Suspended state of FuelTracker.runOrLog, keeping the tracker and a string across the suspension.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunOrLogContinuation extends ContinuationImpl {
    public RunOrLogContinuation(FuelTracker $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public FuelTracker L$0;
    public Object result;
    public int label;
    public String L$1;

    /**
     * Flags label with its sign bit and calls runOrLog again with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.runOrLog(null, null, this);
    }

    public final FuelTracker outer;
}
