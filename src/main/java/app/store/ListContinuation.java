package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of TripRepository.loadLayout so that the call can pick up again after
 * it suspends.
 */
public final class ListContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;

    public final TripRepository owner;

    public ListContinuation(TripRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit lets loadLayout recognise this as its own resumed frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadLayout(this);
    }
}
