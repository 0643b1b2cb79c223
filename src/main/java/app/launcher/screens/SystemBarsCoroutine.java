/*
 * Coroutine body that shows or hides the system bars of the activity's window. Each run builds a
 * WindowInsetsControllerCompat for the window and its decor view. It then hides the bars when
 * light is true and shows them when it is false.
 */
package app.launcher.screens;

import android.os.Build;
import android.view.Window;

import br.app.vrum.launcher.MainActivity;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SystemBarsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $context;
    public final boolean $light;

    public SystemBarsCoroutine(Continuation continuation, MainActivity mainActivity, boolean light) {
        super(2, continuation);
        this.$context = mainActivity;
        this.$light = light;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SystemBarsCoroutine(continuation, this.$context, this.$light);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SystemBarsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Window window = this.$context.getWindow();
        boolean light = this.$light;
        // Pick the insets controller implementation for the running API level
        WindowInsetsControllerCompat insetsControllerCompat = Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerCompat(window, window.getDecorView()) : Build.VERSION.SDK_INT >= 26 ? new WindowInsetsControllerCompat(window, window.getDecorView()) : new WindowInsetsControllerCompat(window, window.getDecorView());
        if (light) {
            // With BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a swipe from the screen edge shows the
            // bars for a short time while the window stays in its hidden state.
            insetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
            insetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // Passing false brings back every system bar type, undoing an earlier run that hid
            // them.
            insetsControllerCompat.show(WindowInsetsCompat.Type.systemBars());
        }
        return Unit.INSTANCE;
    }
}
