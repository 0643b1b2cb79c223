/*
 * Suspended state of the static AdapterGateway.fetchCached; with no outer instance, it keeps only
 * the resumed value and the state index.
 */
package app.obd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCachedContinuation extends ContinuationImpl {
    public FetchCachedContinuation(Continuation p1) {
        super(p1);
    }

    public Object result;
    public int label;

    /**
     * Re-enters fetchCached through the class, passing this object so it resumes at label.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = AdapterGateway.fetchCached(null, null, this);
        return l;
    }
}
