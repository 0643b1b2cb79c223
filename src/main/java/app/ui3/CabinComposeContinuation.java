package app.ui3;

import android.util.Log;

import app.car.GlassBox;

/**
 * Coroutine body that draws the layered cabin for one panel and tint. $logoUrl is used only in the
 * warning text.
 */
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
        // The copy keeps obj in L$0, which invokeSuspend reads back as the scope. All other fields
        // carry over unchanged.
        cabincomposecontinuation.L$0 = obj;
        return cabincomposecontinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((CabinComposeContinuation) create((X3.x_2) obj, (kotlin.coroutines.Continuation) obj1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        E3.a_2 suspended = E3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        X3.x_2 scope = (X3.x_2) L$0;
        // Any Throwable from drawing is caught and handed to z3.n_2.a, so it never propagates out
        // of this method.
        try {
            obj = LauncherCompose.drawLayeredBitmap($layers, $panel, $tint);
        } catch (Throwable throwable) {
            obj = z3.n_2.a(throwable);
        }
        Throwable throwable = z3.m_2.a(obj);
        // A failure is only logged and does not stop the method.
        if (throwable != null) {
            Log.w("CarCabin", (new StringBuilder("Could not compose the cabin of ")).append($logoUrl).append(", windows stay dark").toString(), throwable);
        }
        Object obj1 = obj;
        // A z3.l_2 result is returned as null.
        if (obj instanceof z3.l_2) {
            obj1 = null;
        }
        return obj1;
    }
}
