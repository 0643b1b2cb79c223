/*
 * A continuation for EmittingCollector.emit. When resumed, invokeSuspend records the resume value
 * and calls emit again with this same object, so emit continues from the stored label; the public
 * fields keep the rest of its state between suspensions.
 */
package app.flow.internal;

import continuations.ContinuationImpl;
import coroutines.Continuation;
import render.EmittingCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public EmittingCollector savedOwner;
    public Object collector;
    public Object result;

    public final EmittingCollector owner;
    public int label;

    public FlowEmitContinuation(EmittingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
