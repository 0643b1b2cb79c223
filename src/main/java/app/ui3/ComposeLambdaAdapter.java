package app.ui3;

import app.launcher.ui.LauncherScreenKt;
import app.launcher.ui.LauncherUiState;
import app.ui.AppUtils;

/**
 * One class serving three composables. kind is fixed by whichever constructor ran, and decides how
 * the untyped $target, $callback and $callback2 are cast in invoke.
 */
public final class ComposeLambdaAdapter implements kotlin.jvm.functions.Function2 {
    public final M3.a_2 $action;
    public final Object $callback;
    public final Object $callback2;
    public final boolean $enabled;
    public final int kind;
    public final Object $target;
    public final long $value;
    public final int $$changed;

    /**
     * Kind 0, for ColorOptionCard: $callback holds the String and $callback2 the modifier.
     */
    public ComposeLambdaAdapter(t0.f_2 icon, String s, boolean z, long j, M3.a_2 callback, g0.o_2 modifier, int i) {
        kind = 0;
        $target = icon;
        $callback = s;
        $enabled = z;
        $value = j;
        $action = callback;
        $callback2 = modifier;
        $$changed = i;
    }

    /**
     * Kind 1, for MibeTorCard: $callback holds a second M3.a_2 action.
     */
    public ComposeLambdaAdapter(LauncherUiState launcheruistate, boolean flag, long l, M3.a_2 callback, M3.a_2 callback1, g0.o_2 modifier, int i) {
        kind = 1;
        $target = launcheruistate;
        $enabled = flag;
        $value = l;
        $action = callback;
        $callback = callback1;
        $callback2 = modifier;
        $$changed = i;
    }

    /**
     * Kind 2, for OverlayContent: $callback and $callback2 hold M3.l_2 functions.
     */
    public ComposeLambdaAdapter(LauncherUiState launcheruistate, long l, M3.l_2 function1, M3.l_2 function11, M3.a_2 callback, boolean flag, int i) {
        kind = 2;
        $target = launcheruistate;
        $value = l;
        $callback = function1;
        $callback2 = function11;
        $action = callback;
        $enabled = flag;
        $$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        switch (kind) {
        // The default branch serves kind 0. Its casts must match how the first constructor fills
        // the fields.
        default:
            U.m_2 composer = (U.m_2) obj;
            ((Integer) obj1).intValue();
            int i = U.d_2.c0($$changed | 1);
            CarCustomizerComposablesKt.ColorOptionCard((t0.f_2) $target, (String) $callback, $enabled, $value, $action, (g0.o_2) $callback2, composer, i);
            return kotlin.Unit.INSTANCE;

        case 2: // '\002'
            U.m_2 composer2 = (U.m_2) obj;
            ((Integer) obj1).intValue();
            int j = U.d_2.c0($$changed | 1);
            LauncherScreenKt.OverlayContent((LauncherUiState) $target, $value, (M3.l_2) $callback, (M3.l_2) $callback2, $action, $enabled, composer2, j);
            return kotlin.Unit.INSTANCE;

        case 1: // '\001'
            U.m_2 composer1 = (U.m_2) obj;
            ((Integer) obj1).intValue();
            int k = U.d_2.c0($$changed | 1);
            AppUtils.MibeTorCard((LauncherUiState) $target, $enabled, $value, $action, (M3.a_2) $callback, (g0.o_2) $callback2, composer1, k);
            return kotlin.Unit.INSTANCE;
        }
    }
}
