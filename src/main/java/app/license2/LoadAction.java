/*
 * Starts a device-pairing run from a click. It puts the UI state in loading mode, clears any
 * earlier error, and launches a PairDeviceCoroutine that gets the context, callback and the three
 * state holders.
 */
package app.license2;

import android.content.Context;

public final class LoadAction implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final androidx.compose.runtime.MutableState error;
    public final kotlin.jvm.functions.Function1 callback;
    public final androidx.compose.runtime.MutableState result;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loading;

    public LoadAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState error, Context context, kotlin.jvm.functions.Function1 callback, androidx.compose.runtime.MutableState result) {
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.context = context;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // Both state writes happen before launch, so the loading state and the cleared error are
        // set before the coroutine runs.
        this.loading.setValue(Boolean.TRUE);
        this.error.setValue(null);
        // EmptyCoroutineContext adds nothing to the scope's own context. DEFAULT start schedules
        // the coroutine at once, and invoke returns without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PairDeviceCoroutine(this.context, this.callback, this.result, this.error, this.loading, null));
        return kotlin.Unit.INSTANCE;
    }
}
