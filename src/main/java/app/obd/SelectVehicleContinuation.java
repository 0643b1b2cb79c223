/*
 * Suspended state of FuelTracker.selectVehicle, keeping the tracker, a string, an f4.a_2 value and
 * a VehicleProfile across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import model.VehicleProfile;

public final class SelectVehicleContinuation extends ContinuationImpl {
    public SelectVehicleContinuation(FuelTracker $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public FuelTracker L$0;
    public String L$1;
    public f4.a_2 L$2;
    public VehicleProfile L$3;

    /**
     * Stores the resumed value, flags label with the sign bit and re-enters selectVehicle with
     * this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.selectVehicle(null, this);
    }

    public final FuelTracker outer;
}
