/*
 * Carries the suspended state of AdapterGateway.callWithAdapter: the resumed value, the state
 * index in label and a saved string.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallWithAdapterContinuation extends ContinuationImpl {
    public CallWithAdapterContinuation(AdapterGateway $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public String L$1;

    /**
     * Re-entering with this object lets callWithAdapter continue from the stored label instead of
     * starting over.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.callWithAdapter(null, null, this);
        return l;
    }

    public final AdapterGateway outer;
}
