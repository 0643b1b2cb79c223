/*
 * Coroutine body that moves a screen state to the HOME screen when a positive switch delay has
 * been configured. create copies the delay and the state into a new instance for each run, and
 * invoke executes it at once; no waiting happens in this body.
 */
package app.launcher.screens;

import br.app.vrum.launcher.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class HomeScreenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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

    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only the sign of the delay matters here: a value of 5 sets HOME, while 0 or a negative
        // value leaves the state untouched.
        if (this.$switchDelaySeconds > 0) {
            this.$screenState.setValue(LicenseResponse.HOME);
        }
        return Unit.INSTANCE;
    }
}
