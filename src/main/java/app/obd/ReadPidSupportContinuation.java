/*
 * Suspended state of the static ObdRepository.readPidSupport, which saves a tag string and has no
 * outer instance.
 */
package app.obd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadPidSupportContinuation extends ContinuationImpl {
    public ReadPidSupportContinuation(Continuation p1) {
        super(p1);
    }

    public Object result;
    public int label;
    public String tag;

    /**
     * Re-enters readPidSupport through the class with this object, with label flagged by its sign
     * bit.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = ObdRepository.readPidSupport(null, null, null, this);
        return l;
    }
}
