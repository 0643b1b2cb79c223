/*
 * A channel-backed flow over an upstream flow. collectUpstream collects that flow straight into
 * the given collector. create builds a copy with a new context, capacity and overflow strategy
 * that keeps the same upstream.
 */
package app.flow.internal;

import base.Unit;
import channels.OverflowStrategy;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import flow.Flow;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;

public final class FusedChannelFlow extends AbstractChannelFlow {
    public FusedChannelFlow(int capacity, CoroutineContext context, OverflowStrategy overflow, Flow flow) {
        super(capacity, context, overflow, flow);
    }

    @Override
    public Flow getFlow() {
        return this.flow;
    }

    @Override
    public Object collectUpstream(FlowCollector collector, Continuation continuation) {
        // The suspension marker passes through so that the caller suspends too; any other
        // completion becomes Unit.
        Object result = this.flow.collect(collector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public FusedFlow create(CoroutineContext context, int capacity, OverflowStrategy overflow) {
        return new FusedChannelFlow(capacity, context, overflow, this.flow);
    }
}
