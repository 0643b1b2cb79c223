/*
 * Suspended state of GearLearner.update, keeping the learner, two longs, two Integers and one
 * object across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GearUpdateContinuation extends ContinuationImpl {
    public GearUpdateContinuation(GearLearner $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Integer L$2;
    public Object result;
    public GearLearner L$0;
    public int label;
    public long J$0;
    public Object L$1;
    public Integer L$3;
    public long J$1;

    /**
     * Stores the resumed value, flags label with the sign bit, and calls update again with this
     * object so it resumes where it stopped.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.update(0, null, null, null, null, 0, this);
    }

    public final GearLearner outer;
}
