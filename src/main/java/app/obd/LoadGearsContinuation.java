/*
 * Suspended state of GearLearner.loadGears, keeping the learner and a string between suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadGearsContinuation extends ContinuationImpl {
    public LoadGearsContinuation(GearLearner $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public GearLearner L$0;
    public String L$1;

    /**
     * Stores the resumed value, sets label's sign bit and re-enters loadGears with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.loadGears(null, this);
    }

    public final GearLearner outer;
}
