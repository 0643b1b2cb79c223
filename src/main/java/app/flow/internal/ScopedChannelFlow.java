/*
 * A channel-backed flow whose collection runs a ScopedCollectBlock inside a fresh coroutine scope.
 * The block gets this flow and the collector, and the call completes only after every child
 * started in that scope has finished. create copies the producer and upstream with new channel
 * settings.
 */
package app.flow.internal;

import base.Unit;
import channels.OverflowStrategy;
import continuations.SuspendLambda;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import flow.Flow;
import flow.FlowCollector;
import functions.Function3;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineBuilders;

public final class ScopedChannelFlow extends AbstractChannelFlow {
    public final SuspendLambda producer;

    public ScopedChannelFlow(Function3 function3, Flow flow, CoroutineContext context, int capacity, OverflowStrategy overflow) {
        super(capacity, context, overflow, flow);
        // The cast requires the function to be a SuspendLambda; a plain Function3 fails here with
        // ClassCastException.
        this.producer = (SuspendLambda) function3;
    }

    @Override
    public Object collectUpstream(FlowCollector collector, Continuation continuation) {
        Object result = CoroutineBuilders.coroutineScope(new ScopedCollectBlock(this, collector, null), continuation);
        // A suspended scope passes the marker up; otherwise the result is Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public FusedFlow create(CoroutineContext context, int capacity, OverflowStrategy overflow) {
        return new ScopedChannelFlow((Function3) this.producer, this.flow, context, capacity, overflow);
    }
}
