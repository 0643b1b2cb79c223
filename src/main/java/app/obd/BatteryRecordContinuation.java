/*
 * Keeps the state of BatteryHistoryRepository.recordSample across suspensions, including the
 * timestamp, temperature and level it still needs after it resumes.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatteryRecordContinuation extends ContinuationImpl {
    public BatteryRecordContinuation(BatteryHistoryRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public long timestampMs;
    public Object result;
    public Integer temperature;
    public int label;
    public Object L$0;
    public f4.d_2 L$1;
    public Float level;

    /**
     * Saves the resumed value, sets the sign bit of label to flag a resumption, then re-enters
     * recordSample with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.recordSample(null, null, 0L, this);
    }

    public final BatteryHistoryRepository outer;
}
