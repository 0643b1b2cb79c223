/*
 * Suspended state of BatteryHistoryRepository.loadHistory, saving the repository, a string, a long
 * and an f4.a_2 value across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadHistoryContinuation extends ContinuationImpl {
    public LoadHistoryContinuation(BatteryHistoryRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public f4.a_2 L$2;
    public Object result;
    public BatteryHistoryRepository L$0;
    public int label;
    public long J$0;
    public String L$1;

    /**
     * Stores the resumed value, sets label's sign bit and re-enters loadHistory so it continues at
     * the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.loadHistory(null, 0, this);
    }

    public final BatteryHistoryRepository outer;
}
