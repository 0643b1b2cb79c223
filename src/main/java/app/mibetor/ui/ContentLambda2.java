/*
 * Replays one of two screens that take only a Modifier. Kind 0 calls ScreenComposables.AdapterHelp
 * and every other kind calls ScreenComposables.AboutScreen, each with the stored modifier. The
 * stored changed mask is passed along after its lowest bit, the forced-call bit, is set and
 * updateChangedFlags has normalised it.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui.compose2.ScreenComposables;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final int changed;

    public ContentLambda2(Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ScreenComposables.AdapterHelp(modifier, composer, flags);
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0 reaches the about screen, so a new kind needs its own case
            // above this one.
            default:
                int aboutFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ScreenComposables.AboutScreen(modifier, composer, aboutFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
