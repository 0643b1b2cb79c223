/*
 * Suspended state of BatteryHistoryRepository.flushPending, keeping the repository, an f4.a_2
 * value and a long in J$0 so they survive the method's suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushPendingContinuation extends ContinuationImpl {
    public FlushPendingContinuation(BatteryHistoryRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public BatteryHistoryRepository L$0;
    public f4.a_2 L$1;
    public long J$0;

    /**
     * The sign bit on label marks the re-entry into flushPending as a resumption.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.flushPending(0, this);
        return l;
    }

    public final BatteryHistoryRepository outer;
}
