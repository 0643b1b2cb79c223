/*
 * Suspended state of NotificationUiController.emit, holding the controller in collector and the
 * resumed value so emit can continue after a suspension.
 */
package app.obd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ui.NotificationUiController;

public final class EmitFirstContinuation extends ContinuationImpl {
    public EmitFirstContinuation(NotificationUiController $outer, Continuation p1) {
        super(p1);
        this.collector = $outer;
    }

    public Object result;
    public int label;

    /**
     * Setting the sign bit on label flags this call as a resumption when emit is re-entered with
     * this object.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public final NotificationUiController collector;
}
