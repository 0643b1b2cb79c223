/*
 * Holds a ComposeModel, a Modifier and change flags, and re-invokes one of four ComposeScreens
 * sections with them when called with a Composer. The kind fixed at construction picks the section
 * on every call. The second invoke argument is ignored.
 */
package app.license2;

import app.license2.ComposeModel;
import app.ui.compose2.ComposeScreens;

public final class ComposeAction0 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final ComposeModel target;
    public final androidx.compose.ui.Modifier argument;
    public final int flags;

    public ComposeAction0(ComposeModel composeModel, androidx.compose.ui.Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.target = composeModel;
        this.argument = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Bit 0 is set on the stored flags before updateChangedFlags, and the result is passed to
        // the section as its changed argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (kind) {
            case 0:
                ComposeScreens.SpeedSection(this.target, this.argument, composer, changed);
                break;
            case 1:
                ComposeScreens.ScreenSection(this.target, this.argument, composer, changed);
                break;
            case 2:
                ComposeScreens.IgnitionSection(this.target, this.argument, composer, changed);
                break;
            // Kind 3, and any value other than 0 to 2, draws BrightnessSection.
            default:
                ComposeScreens.BrightnessSection(this.target, this.argument, composer, changed);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
