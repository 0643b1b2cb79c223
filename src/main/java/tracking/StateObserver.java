/*
 * Turns each published value into an Update for the sink: a Present wrapping source.get() when
 * source accepts the value, otherwise Absent.INSTANCE. The value sent comes from the source, not
 * from the argument. publish casts sink to Z3.r.
 */
package tracking;

import Z3.r;
import Z3.s_2;

import updates.Absent;
import updates.Present;
import updates.Update;

/**
 * Forwards each value reported for [source] to [sink] as an [Update].
 */
public final class StateObserver {

    public final StateSource source;
    public final s_2         sink;

    public StateObserver(StateSource source, s_2 sink) {
        this.source = source;
        this.sink   = sink;
    }

    public final void publish(Object o) {
        StateSource source = this.source;
        Update u = source.accepts(o)
                ? new Present(source.get())
                : (Update) Absent.INSTANCE;
        r channel = (r) sink;
        channel.l(u);
    }
}
