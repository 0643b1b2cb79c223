/*
 * Suspended state of GearLearner.runSafely; unlike the plain re-entry in the other continuations,
 * it post-processes what the call returns.
 */
package app.obd;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunSafelyContinuation extends ContinuationImpl {
    public RunSafelyContinuation(GearLearner $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public GearLearner L$0;
    public String L$1;

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.runSafely(null, null, this);
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // When runSafely suspends again, the marker must pass upward unchanged; only a finished
        // value is wrapped in z3.m_2.
        if (l == suspended) {
            return l;
        } else {
            // Embala o valor devolvido como Result.
            return new z3.m_2(l);
        }
    }

    public final GearLearner outer;
}
