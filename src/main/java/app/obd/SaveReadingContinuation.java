/*
 * Suspended state of VehicleDataSync.saveReading, the call with the widest parameter list here;
 * speed, fuel, voltage, temperature, ratio, timestamp, sequence and a count are saved so the
 * reading survives each suspension.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveReadingContinuation extends ContinuationImpl {
    public SaveReadingContinuation(VehicleDataSync $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Number speed;
    public Number fuel;
    public long timestamp;
    public Object result;
    public Integer temp;
    public Number voltage;
    public Float ratio;
    public int label;
    public long sequence;
    public int count;
    public VehicleDataSync L$0;
    public String L$1;

    /**
     * Flags label with its sign bit and re-enters saveReading with this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object l = outer.saveReading(null, null, null, null, null, 0, null, 0, 0, this);
        return l;
    }

    public final VehicleDataSync outer;
}
