/*
 * Holds the suspension state of a FlowCollector's emit call so that it can resume on the same
 * collector.
 */
package app.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {

    public int labelState;
    public Object value;
    public final FlowCollector owner;

    public CollectContinuation(FlowCollector e, Continuation continuation) {
        super(continuation);
        this.owner = e;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The top bit flags a resume, so emit treats this object as its own frame rather than as a
        // new caller.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
