/*
 * Suspended state of FuelTracker.setFuelPrices, keeping two Float values, an object and an f4.d_2
 * value while the call is suspended.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetFuelPricesContinuation extends ContinuationImpl {
    public SetFuelPricesContinuation(FuelTracker $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object L$2;
    public Object result;
    public Float L$0;
    public Float L$1;
    public int label;
    public f4.d_2 L$3;

    /**
     * Sets label's sign bit and re-enters setFuelPrices with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.setFuelPrices(null, null, this);
        return l;
    }

    public final FuelTracker outer;
}
