package app.launcher.screens;

import br.app.vrum.launcher.MainActivity;

import D3.Continuation;
import E3.CoroutineSingletons;
import F3.SuspendLambda;
import M3.Function2;
import U.MutableState;
import X3.CoroutineScope;
import z3.ResultKt;
import z3.Unit;

public final class HomeScreenCoroutine extends SuspendLambda implements Function2 {
    public final MutableState $screenState;
    public final int $switchDelaySeconds;

    public HomeScreenCoroutine(int switchDelaySeconds, MutableState screenState, Continuation continuation) {
        super(2, continuation);
        this.$switchDelaySeconds = switchDelaySeconds;
        this.$screenState = screenState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeScreenCoroutine(this.$switchDelaySeconds, this.$screenState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeScreenCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Never suspends and finishes in one pass. A $switchDelaySeconds of zero or less leaves the
     * screen alone. Any positive value, e.g. 5, switches to HOME at once, with no wait.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        if (this.$switchDelaySeconds > 0) {
            this.$screenState.setValue(LicenseResponse.HOME);
        }
        return Unit.INSTANCE;
    }
}
