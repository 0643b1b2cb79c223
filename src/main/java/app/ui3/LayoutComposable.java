/*
 * Replays one of two composables with a saved color and content function. Kind 0 calls
 * CarCustomizerComposablesKt.BrakeCaliperColorRow, and any other kind calls
 * LauncherComposeKt.SettingsPanel with the same arguments.
 */
package app.ui3;

import app.settings.LauncherComposeKt;

public final class LayoutComposable implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final kotlin.jvm.functions.Function1 $content;
    public final int kind;
    public final int $$changed;

    /**
     * The last constructor argument is kind and the one before it is the changed flags, the
     * reverse of the order in which the fields are declared.
     */
    public LayoutComposable(long l, kotlin.jvm.functions.Function1 function1, int i, int j) {
        kind = j;
        $color = l;
        $content = function1;
        $$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        int kind = this.kind;
        androidx.compose.runtime.Composer obj2 = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj1).intValue();
        switch (kind) {
        default:
            int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
            LauncherComposeKt.SettingsPanel($color, $content, obj2, i);
            return kotlin.Unit.INSTANCE;

        case 0: // '\0'
            int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
            CarCustomizerComposablesKt.BrakeCaliperColorRow($color, $content, obj2, j);
            return kotlin.Unit.INSTANCE;
        }
    }
}
