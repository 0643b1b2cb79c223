/*
 * Suspended state of TankRecorder.refreshLatest, saving only the recorder alongside the resumed
 * value and state index.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshLatestContinuation extends ContinuationImpl {
    public RefreshLatestContinuation(TankRecorder $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public TankRecorder L$0;
    public Object result;
    public int label;

    /**
     * Re-enters refreshLatest with this object so it resumes at label.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.refreshLatest(this);
    }

    public final TankRecorder outer;
}
