/*
 * Suspended state of FuelTracker.recordSample, keeping an object, a FuelSample, a FuelSummary, an
 * f4.d_2 value, a long and an int count between suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import model.FuelSample;
import model.FuelSummary;

public final class RecordSampleContinuation extends ContinuationImpl {
    public RecordSampleContinuation(FuelTracker $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public int count;
    public Object L$0;
    public Object result;
    public FuelSample L$1;
    public long J$0;
    public FuelSummary L$2;
    public f4.d_2 L$3;
    public int label;

    /**
     * Sets label's sign bit and re-enters recordSample with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.recordSample(null, 0, null, 0L, this);
    }

    public final FuelTracker outer;
}
