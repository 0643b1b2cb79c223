/*
 * Suspended state of ObdRepository.readIntResponse, holding the command string so it is still
 * available after the method resumes.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadIntResponseContinuation extends ContinuationImpl {
    public ReadIntResponseContinuation(ObdRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public String command;

    /**
     * Sets the sign bit on label and calls readIntResponse again with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.readIntResponse(null, this);
        return l;
    }

    public final ObdRepository outer;
}
