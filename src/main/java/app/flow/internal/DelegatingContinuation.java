/*
 * Wraps a continuation so that it runs under a different coroutine context. Resumption passes
 * straight to the delegate, while getContext reports the substituted context.
 */
package app.flow.internal;

import continuations.CoroutineStackFrame;
import coroutines.Continuation;
import coroutines.CoroutineContext;

public final class DelegatingContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation continuation, CoroutineContext context) {
        this.delegate = continuation;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        // The delegate is exposed as the caller frame only when it is itself a stack frame;
        // otherwise the frame chain ends here with null.
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
