/*
 * Suspended state of ObdRepository.readDtcs, keeping the repository, a DtcResult and an int count
 * across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import diagnostics.DtcResult;

public final class ReadDtcsContinuation extends ContinuationImpl {
    public ReadDtcsContinuation(ObdRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public int count;
    public ObdRepository L$0;
    public Object result;
    public DtcResult L$1;
    public int label;

    /**
     * Flags label with its sign bit and re-enters readDtcs so reading resumes at the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.readDtcs(0, null, this);
        return l;
    }

    public final ObdRepository outer;
}
