/*
 * Suspended state of TripRepository.closeTripAt, where L$0 and J$0 keep the repository and a long
 * value across the suspension.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseTripAtContinuation extends ContinuationImpl {
    public CloseTripAtContinuation(TripRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public TripRepository L$0;
    public long J$0;

    /**
     * Stores the resumed value and flags label with its sign bit before re-entering closeTripAt
     * with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.closeTripAt(0, this);
        return l;
    }

    public final TripRepository outer;
}
