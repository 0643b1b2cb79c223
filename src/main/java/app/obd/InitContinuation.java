/*
 * Suspended state of ObdSensorReader.initProtocol, which is static and takes the reader as its
 * first argument; the reader and three objects are saved here between suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {
    public InitContinuation(ObdSensorReader $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object L$2;
    public Object result;
    public Object L$0;
    public ObdSensorReader L$3;
    public int label;
    public Object L$1;

    /**
     * Passes outer explicitly because initProtocol is static.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ObdSensorReader.initProtocol(outer, null, null, this);
    }

    public final ObdSensorReader outer;
}
