/*
 * Suspended state for a second NotificationUiController.emit call site, holding the controller and
 * the value emit resumes with.
 */
package app.obd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ui.NotificationUiController;

public final class EmitSecondContinuation extends ContinuationImpl {
    public EmitSecondContinuation(NotificationUiController $outer, Continuation p1) {
        super(p1);
        this.collector = $outer;
    }

    public Object result;
    public int label;

    /**
     * Flags label with its sign bit and re-enters emit with this continuation so it picks up at
     * the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public final NotificationUiController collector;
}
