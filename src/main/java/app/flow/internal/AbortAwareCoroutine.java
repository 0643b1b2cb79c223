/*
 * A scoped coroutine that treats a child failing with ChildCancelledException as already handled,
 * and cancels itself for any other child failure, returning what cancelWith reports.
 */
package app.flow.internal;

import coroutineinternal.ScopedCoroutine;
import coroutines.Continuation;
import coroutines.CoroutineContext;

public final class AbortAwareCoroutine extends ScopedCoroutine {
    @Override
    public boolean onChildCancelled(Throwable th) {
        if (th instanceof ChildCancelledException) {
            return true;
        }
        return cancelWith(th);
    }

    public AbortAwareCoroutine(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
