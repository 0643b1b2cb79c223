/*
 * Pairs two Function0 callbacks with change flags and re-invokes one of four two-callback
 * composables. Kind 0 draws ScreenComposables.ProbeHelp, kind 1 UiSupport.SettingsHeader, kind 2
 * ComposeScreens.TripsHeader, and any other kind UiSupport.InfoDialog. first and second are always
 * passed in that order. Every branch unboxes and discards the second invoke argument and casts the
 * first to a Composer.
 */
package app.license2;

import app.ui.compose2.ScreenComposables;
import app.ui.compose2.ComposeScreens;
import app.ui.compose2.UiSupport;

public final class ComposeAction3 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Passed as the first callback of whichever composable the kind selects.
     */
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final int flags;

    public ComposeAction3(kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Bit 0 of the stored flags is set, then updateChangedFlags gives the changed
                // value; every branch repeats this step.
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.ProbeHelp(this.first, this.second, composer, changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiSupport.SettingsHeader(this.first, this.second, composer2, changed);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeScreens.TripsHeader(this.first, this.second, composer3, changed);
                return kotlin.Unit.INSTANCE;
            // Kind 3 and any value outside 0 to 2 end here.
            default:
                ((Integer) obj2).intValue();
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiSupport.InfoDialog(this.first, this.second, composer4, changed);
                return kotlin.Unit.INSTANCE;
        }
    }
}
