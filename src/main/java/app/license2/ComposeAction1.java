/*
 * Captures the arguments of ComposeScreens.SystemToggleItem so that each invoke with a Composer
 * draws that item again with the same source, flags, modifier and click handler.
 */
package app.license2;

import app.car.ComposeSource;
import app.ui.compose2.ComposeScreens;

public final class ComposeAction1 implements kotlin.jvm.functions.Function2 {

    public final boolean visible;
    public final ComposeSource source;
    public final androidx.compose.ui.Modifier modifier;
    public final int flags;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;

    public ComposeAction1(ComposeSource composeSource, boolean enabled, boolean visible, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 onClick, int flags) {
        this.source = composeSource;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Bit 0 is forced on before updateChangedFlags derives the changed value.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        // enabled goes before visible here, the same order the constructor takes them in.
        ComposeScreens.SystemToggleItem(this.source, this.enabled, this.visible, this.modifier, this.onClick, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
