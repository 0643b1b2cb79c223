/*
 * Suspended state of ConnectionViewModel.checkEngineRunning, saving the view model and the ObdLink
 * it works with so they survive each suspension.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckEngineRunningContinuation extends ContinuationImpl {
    public CheckEngineRunningContinuation(ConnectionViewModel $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public ConnectionViewModel L$0;
    public ObdLink L$1;

    /**
     * Marks label with its sign bit and calls checkEngineRunning again so the method resumes at
     * the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.checkEngineRunning(null, this);
    }

    public final ConnectionViewModel outer;
}
