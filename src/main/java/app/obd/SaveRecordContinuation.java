/*
 * Suspended state of SpeedCalibrator.saveRecord, keeping the calibrator, an object and an f4.d_2
 * value across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveRecordContinuation extends ContinuationImpl {
    public SaveRecordContinuation(SpeedCalibrator $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public Object result;
    public int label;
    public SpeedCalibrator L$0;
    public Object L$1;
    public f4.d_2 L$2;

    /**
     * Sets label's sign bit and calls saveRecord again so it resumes at the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.saveRecord(null, this);
    }

    public final SpeedCalibrator outer;
}
