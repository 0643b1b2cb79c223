/*
 * Runs one step of drawing the cabin picture as a coroutine body. create copies the captured
 * layers, panel, tint and logo URL into a fresh instance and keeps the scope argument in L$0.
 * invoke builds that instance and runs invokeSuspend once with Unit. The body calls
 * LauncherCompose.drawLayeredBitmap and turns any Throwable into a failure result. On failure it
 * logs a warning naming $logoUrl and returns null, so the caller gets either the drawn result or
 * null.
 */
package app.ui3;

import android.util.Log;

import app.car.GlassBox;

public final class CabinComposeContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final CarCabinLayers $layers;
    public final GlassBox $panel;
    public final long $tint;
    public final String $logoUrl;

    public CabinComposeContinuation(CarCabinLayers cabinlayers, GlassBox box, long l, String s, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        $layers = cabinlayers;
        $panel = box;
        $tint = l;
        $logoUrl = s;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        CabinComposeContinuation cabincomposecontinuation = new CabinComposeContinuation($layers, $panel, $tint, $logoUrl, continuation);
        cabincomposecontinuation.L$0 = obj;
        return cabincomposecontinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((CabinComposeContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any drawing starts.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) L$0;
        try {
            obj = LauncherCompose.drawLayeredBitmap($layers, $panel, $tint);
        } catch (Throwable throwable) {
            // Catching Throwable keeps a drawing error from leaving the coroutine; the failure
            // marker is checked just below.
            obj = kotlin.ResultKt.createFailure(throwable);
        }
        Throwable throwable = obj instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) obj).exception : null;
        if (throwable != null) {
            Log.w("CarCabin", (new StringBuilder("Could not compose the cabin of ")).append($logoUrl).append(", windows stay dark").toString(), throwable);
        }
        Object obj1 = obj;
        // Every kind of failure maps to the same null result.
        if (obj instanceof kotlin.Result.Failure) {
            obj1 = null;
        }
        return obj1;
    }
}
