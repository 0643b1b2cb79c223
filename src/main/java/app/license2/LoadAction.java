package app.license2;

import android.content.Context;

public final class LoadAction implements M3.Function0 {
    public final Context context;
    public final U.MutableState error;
    public final M3.Function1 callback;
    public final U.MutableState result;
    public final c4.e_2 scope;
    public final U.MutableState loading;

    public LoadAction(c4.e_2 scope, U.MutableState loading, U.MutableState error, Context context, M3.Function1 callback, U.MutableState result) {
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.context = context;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // Loading is raised and the old error cleared before the launch, so no stale error shows
        // during the request. The coroutine gets both states to settle them later.
        this.loading.setValue(Boolean.TRUE);
        this.error.setValue(null);
        X3.BuildersKt.launch(this.scope, null, null, new PairDeviceCoroutine(this.context, this.callback, this.result, this.error, this.loading, null), 3);
        return z3.Unit.INSTANCE;
    }
}
