/*
 * A flow that can merge a context, capacity and overflow strategy into itself.
 */
package app.flow.internal;

import channels.OverflowStrategy;
import coroutines.CoroutineContext;
import flow.Flow;

public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, OverflowStrategy overflow);
}
