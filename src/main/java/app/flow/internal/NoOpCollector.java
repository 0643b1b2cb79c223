/*
 * A shared collector that drops every value and returns Unit at once, never suspending.
 */
package app.flow.internal;

import base.Unit;
import coroutines.Continuation;
import flow.FlowCollector;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector NO_OP = new NoOpCollector();

    @Override
    public Object emit(Object obj, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
