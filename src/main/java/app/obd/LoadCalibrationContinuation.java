/*
 * Suspended state of SpeedCalibrator.loadCalibration, keeping the calibrator and a string across
 * suspensions so loading can resume.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCalibrationContinuation extends ContinuationImpl {
    public LoadCalibrationContinuation(SpeedCalibrator $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public SpeedCalibrator L$0;
    public String L$1;
    public Object result;
    public int label;

    /**
     * Flags label with its sign bit and re-enters loadCalibration with this continuation.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.loadCalibration(null, this);
    }

    public final SpeedCalibrator outer;
}
