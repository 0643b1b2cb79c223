/*
 * Suspended state of VehicleDataSync.flushStep, holding the sync object and a saved string between
 * suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {
    public FlushContinuation(VehicleDataSync $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public String L$1;
    public VehicleDataSync dataSync;
    public Object result;
    public int label;

    /**
     * Flags label with its sign bit and re-enters flushStep, which continues from the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.flushStep(null, null, this);
    }

    public final VehicleDataSync outer;
}
