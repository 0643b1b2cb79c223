/*
 * Suspended state of ObdSensorReader.readValue, keeping the pid, the reader and a SensorConfig
 * across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadValueContinuation extends ContinuationImpl {
    public ReadValueContinuation(ObdSensorReader $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public Integer pid;
    public ObdSensorReader sensorReader;
    public SensorConfig config;

    /**
     * Stores the resumed value, flags label with its sign bit and re-enters readValue so it
     * continues where it stopped.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.readValue(0, null, null, this);
    }

    public final ObdSensorReader outer;
}
