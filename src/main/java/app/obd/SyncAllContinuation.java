/*
 * Suspended state of VehicleDataSync.syncAll, saving only the sync object alongside the resumed
 * value and state index.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncAllContinuation extends ContinuationImpl {
    public SyncAllContinuation(VehicleDataSync $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public VehicleDataSync L$0;
    public int label;

    /**
     * Re-enters syncAll with this object, with label flagged by its sign bit to mark a resumption.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.syncAll(null, this);
    }

    public final VehicleDataSync outer;
}
