/*
 * Suspended state of BatteryHistoryRepository.saveHistory, keeping the repository and a
 * BatterySnapshot so the snapshot is still at hand after resuming.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import model.BatterySnapshot;

public final class SaveHistoryContinuation extends ContinuationImpl {
    public SaveHistoryContinuation(BatteryHistoryRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public BatteryHistoryRepository L$0;
    public BatterySnapshot L$1;

    /**
     * Marks label with its sign bit and re-enters saveHistory with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.saveHistory(null, 0L, this);
    }

    public final BatteryHistoryRepository outer;
}
