/*
 * Suspended state of TripRepository.getOpenTrips, which saves no locals beyond the resumed value
 * and the state index.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetOpenTripsContinuation extends ContinuationImpl {
    public GetOpenTripsContinuation(TripRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;

    /**
     * Re-entering getOpenTrips with this object, with label flagged by its sign bit, resumes the
     * call.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.getOpenTrips(this);
        return l;
    }

    public final TripRepository outer;
}
