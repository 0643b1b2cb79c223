/*
 * Suspended state of GearLearner.saveGears, keeping the learner while saving is suspended.
 */
package app.obd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveGearsContinuation extends ContinuationImpl {
    public SaveGearsContinuation(GearLearner $outer, Continuation p1) {
        super(p1);
        this.outer = $outer;
    }

    public GearLearner L$0;
    public Object result;
    public int label;

    /**
     * Stores the resumed value, sets label's sign bit and re-enters saveGears with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.saveGears(this);
    }

    public final GearLearner outer;
}
