/*
 * A cancellation signal meaning a flow stopped early because no more elements are needed. It
 * records the collector that raised it and leaves its stack trace empty instead of capturing
 * frames.
 */
package app.flow.internal;

import flow.FlowCollector;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector collector;

    public AbortFlowException(FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
