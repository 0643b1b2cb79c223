package app.dashboard;

import app.ui3.CarFitOnScreen;

/**
 * A coroutine body that hands the first array element to the consumer.
 */
public final class ItemDispatcher extends F3.i_2 implements M3.p_2 {
    public final CarFitOnScreen[] items;
    public final M3.l_2 consumer;

    public ItemDispatcher(CarFitOnScreen[] carFitOnScreenArr, M3.l_2 consumer, D3.d_2 continuation) {
        super(2, continuation);
        this.items = carFitOnScreenArr;
        this.consumer = consumer;
    }

    @Override
    public final D3.d_2 create(Object value, D3.d_2 continuation) {
        // The copy shares the same array, so a value written into items[0] later is still seen
        // when the copy runs.
        return new ItemDispatcher(this.items, this.consumer, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ItemDispatcher itemDispatcher = (ItemDispatcher) create((X3.x_2) scope, (D3.d_2) completion);
        z3.B_2 unit = z3.B_2.a;
        itemDispatcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 coroutineSingletons = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        // Only index 0 is read. An empty array throws here, and a null element skips the consumer
        // without error.
        CarFitOnScreen carFitOnScreen = this.items[0];
        if (carFitOnScreen != null) {
            this.consumer.invoke(carFitOnScreen);
        }
        return z3.B_2.a;
    }
}
