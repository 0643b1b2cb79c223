/*
 * Suspended state of TripRepository.closeTrip, keeping the repository and a double distance that
 * the method still needs after it resumes.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseTripContinuation extends ContinuationImpl {
    public CloseTripContinuation(TripRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public double distance;
    public Object result;
    public int label;
    public TripRepository L$0;

    /**
     * Sets the sign bit on label to mark a resumption, then re-enters closeTrip with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.closeTrip(0, this);
        return l;
    }

    public final TripRepository outer;
}
