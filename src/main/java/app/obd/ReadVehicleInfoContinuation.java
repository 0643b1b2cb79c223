/*
 * Suspended state of ObdRepository.readVehicleInfo, which takes no arguments of its own; five
 * Integers, two Numbers and two objects hold its locals across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadVehicleInfoContinuation extends ContinuationImpl {
    public ReadVehicleInfoContinuation(ObdRepository $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public Number L$4;
    public Number L$5;
    public Integer I$0;
    public Integer I$1;
    public Integer I$2;
    public Integer I$3;
    public Object L$0;
    public Object L$1;
    public Integer I$4;
    public int label;

    /**
     * The only argument passed is this object, with label's sign bit set to mark a resumption.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.readVehicleInfo(this);
    }

    public final ObdRepository outer;
}
