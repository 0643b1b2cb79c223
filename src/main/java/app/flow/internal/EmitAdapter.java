/*
 * Bridges a flow collector to a channel. Each emitted value is sent on the producer's channel, and
 * a suspended send suspends the emit; any other result becomes Unit.
 */
package app.flow.internal;

import base.Unit;
import channels.ChannelProducer;
import channels.ChannelSender;
import coroutines.Continuation;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;

public final class EmitAdapter implements FlowCollector {
    public final ChannelSender target;

    public EmitAdapter(ChannelSender target) {
        this.target = target;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // The cast requires the target to be a ChannelProducer; any other sender fails here with
        // ClassCastException.
        ChannelProducer producer = (ChannelProducer) this.target;
        Object result = producer.channel.send(continuation, obj);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
