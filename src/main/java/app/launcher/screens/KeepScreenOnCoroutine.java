/*
 * Coroutine body that applies a keep-screen-on choice to the activity's window. Each run adds the
 * window flag when keepOn is true and clears it otherwise, so running it again with a new value
 * switches the behaviour in either direction.
 */
package app.launcher.screens;

import br.app.vrum.launcher.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class KeepScreenOnCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $context;
    public final boolean $keepOn;

    public KeepScreenOnCoroutine(Continuation continuation, MainActivity mainActivity, boolean keepOn) {
        super(2, continuation);
        this.$keepOn = keepOn;
        this.$context = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance holding the captured activity and flag; in this
        // constructor the continuation comes first in the argument order.
        return new KeepScreenOnCoroutine(continuation, this.$context, this.$keepOn);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeepScreenOnCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean keepOn = this.$keepOn;
        MainActivity mainActivity = this.$context;
        // 128 is FLAG_KEEP_SCREEN_ON
        if (keepOn) {
            // addFlags and clearFlags only set or unset this bit, so repeated runs with the same
            // value leave the window as it was.
            mainActivity.getWindow().addFlags(128);
        } else {
            mainActivity.getWindow().clearFlags(128);
        }
        return Unit.INSTANCE;
    }
}
