/*
 * A single Function2 class stands in for three different composable calls, chosen by kind. Kind 0
 * draws CarCustomizerComposablesKt.ColorOptionCard, kind 1 draws AppUtils.MibeTorCard and kind 2
 * draws LauncherScreenKt.OverlayContent. Each constructor sets kind and parks its arguments in the
 * shared untyped slots $target, $callback and $callback2. invoke casts those slots back to the
 * types of the matching call. Because the slots are reused, what a field holds depends on kind,
 * and the casts in invoke must stay in step with the constructors.
 */
package app.ui3;

import app.launcher.ui.LauncherScreenKt;
import app.launcher.ui.LauncherUiState;
import app.ui.AppUtils;

public final class ComposeLambdaAdapter implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $action;
    public final Object $callback;
    public final Object $callback2;
    public final boolean $enabled;
    /**
     * Selects the branch in invoke; it is set only by the constructors, to 0, 1 or 2.
     */
    public final int kind;
    public final Object $target;
    public final long $value;
    public final int $$changed;

    /**
     * Kind 0, for ColorOptionCard: $target holds the icon, $callback the String and $callback2 the
     * modifier.
     */
    public ComposeLambdaAdapter(androidx.compose.ui.graphics.vector.ImageVector icon, String s, boolean z, long j, kotlin.jvm.functions.Function0 callback, androidx.compose.ui.Modifier modifier, int i) {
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
     * Kind 1, for MibeTorCard: $callback holds a second kotlin.jvm.functions.Function0 action.
     */
    public ComposeLambdaAdapter(LauncherUiState launcheruistate, boolean flag, long l, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback1, androidx.compose.ui.Modifier modifier, int i) {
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
     * Kind 2, for OverlayContent: $callback and $callback2 hold kotlin.jvm.functions.Function1 functions.
     */
    public ComposeLambdaAdapter(LauncherUiState launcheruistate, long l, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function11, kotlin.jvm.functions.Function0 callback, boolean flag, int i) {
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
        // Kind 0 is served by this default branch.
        default:
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            ((Integer) obj1).intValue();
            // Each branch sets the low bit of the saved changed flags and runs them through
            // updateChangedFlags before the call.
            int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
            CarCustomizerComposablesKt.ColorOptionCard((androidx.compose.ui.graphics.vector.ImageVector) $target, (String) $callback, $enabled, $value, $action, (androidx.compose.ui.Modifier) $callback2, composer, i);
            return kotlin.Unit.INSTANCE;

        case 2: // '\002'
            androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
            ((Integer) obj1).intValue();
            int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
            // $callback and $callback2 are both cast to Function1, and $action follows them,
            // matching the argument order of the third constructor.
            LauncherScreenKt.OverlayContent((LauncherUiState) $target, $value, (kotlin.jvm.functions.Function1) $callback, (kotlin.jvm.functions.Function1) $callback2, $action, $enabled, composer2, j);
            return kotlin.Unit.INSTANCE;

        case 1: // '\001'
            androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) obj;
            ((Integer) obj1).intValue();
            int k = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
            AppUtils.MibeTorCard((LauncherUiState) $target, $enabled, $value, $action, (kotlin.jvm.functions.Function0) $callback, (androidx.compose.ui.Modifier) $callback2, composer1, k);
            return kotlin.Unit.INSTANCE;
        }
    }
}
