/*
 * A coroutine context that pairs a wrapped context with a throwable. Every lookup, removal,
 * addition and fold is passed to the wrapped context, so the exception can be read only through
 * its field.
 */
package app.flow.internal;

import coroutines.CoroutineContext;
import coroutines.Element;
import coroutines.Key;
import functions.Function2;

public final class ExceptionContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext context;

    public ExceptionContext(CoroutineContext context, Throwable th) {
        this.exception = th;
        this.context = context;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        // Both minusKey and plus return the wrapped context's own result, so the exception is not
        // carried into the derived context.
        return this.context.minusKey(key);
    }

    @Override
    public Element get(Key key) {
        return this.context.get(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        return this.context.plus(other);
    }

    @Override
    public Object fold(Object initial, Function2 function2) {
        return this.context.fold(initial, function2);
    }
}
