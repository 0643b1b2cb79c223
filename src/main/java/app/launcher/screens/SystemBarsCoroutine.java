package app.launcher.screens;

import android.os.Build;
import android.view.Window;

import br.app.vrum.launcher.MainActivity;

import t1.C0;
import t1.D0_2;
import t1.E0_2;

import D3.Continuation;
import E3.CoroutineSingletons;
import F3.SuspendLambda;
import M3.Function2;
import X3.CoroutineScope;
import z3.ResultKt;
import z3.Unit;

public final class SystemBarsCoroutine extends SuspendLambda implements Function2 {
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
        // The window and a new controller are fetched on each run; nothing is kept between runs.
        Window window = this.$context.getWindow();
        boolean light = this.$light;
        // Pick the insets controller implementation for the running API level
        U0.p_2 insetsControllerCompat = Build.VERSION.SDK_INT >= 30 ? new E0_2(window, new o.l_2(window.getDecorView())) : Build.VERSION.SDK_INT >= 26 ? new D0_2(window, new o.l_2(window.getDecorView())) : new C0(window, new o.l_2(window.getDecorView()));
        // API 30 and up uses E0_2, 26 to 29 uses D0_2, and older levels use C0. All three wrap the
        // same window and decor view. A light value of true calls S then G; false calls only T.
        if (light) {
            insetsControllerCompat.S();
            insetsControllerCompat.G();
        } else {
            insetsControllerCompat.T();
        }
        return Unit.INSTANCE;
    }
}
