/*
 * A resumable state for PackageQuery.emit. invokeSuspend stores the resume value and calls emit
 * again with this continuation, so the suspended call continues from its saved label instead of
 * starting over.
 */
package app.flow.internal;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public final PackageQuery owner;
    public int label;

    public FlowCollectContinuation(PackageQuery packageQuery, Continuation continuation) {
        super(continuation);
        this.owner = packageQuery;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
