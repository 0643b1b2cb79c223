/*
 * Coroutine body that passes the first element of items to consumer, or does nothing if that
 * element is null. invoke builds a fresh instance with the same items and consumer, bound to the
 * completion, and runs invokeSuspend at once with Unit. Only index 0 is read, so an empty array
 * throws ArrayIndexOutOfBoundsException.
 */
package app.dashboard;

import app.ui3.CarFitOnScreen;

public final class ItemDispatcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CarFitOnScreen[] items;
    public final kotlin.jvm.functions.Function1 consumer;

    public ItemDispatcher(CarFitOnScreen[] carFitOnScreenArr, kotlin.jvm.functions.Function1 consumer, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = carFitOnScreenArr;
        this.consumer = consumer;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ItemDispatcher(this.items, this.consumer, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ItemDispatcher itemDispatcher = (ItemDispatcher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        itemDispatcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A failed result has already been rethrown above, so the consumer only runs on success.
        CarFitOnScreen carFitOnScreen = this.items[0];
        if (carFitOnScreen != null) {
            this.consumer.invoke(carFitOnScreen);
        }
        return kotlin.Unit.INSTANCE;
    }
}
