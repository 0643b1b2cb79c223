/*
 * Replays one of six composables that each take only a no-argument callback, chosen by kind: 0
 * calls NoAdapterMessage, 1 PairingGuide, 2 DismissableDialog, 3 PremiumBanner, 4 RetryButton, and
 * any other value TutorialHeader. Every branch passes the stored callback unchanged together with
 * the stored changed mask, after its lowest bit, the forced-call bit, is set and
 * updateChangedFlags has normalised it.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.compose2.DashboardKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final int kind;
    /**
     * The callback is passed as-is to whichever composable the kind selects; invoke never calls it
     * itself.
     */
    public final Function0 callback;
    public final int changed;

    public StateLambda(Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardKt.NoAdapterMessage(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardKt.PairingGuide(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardKt.DismissableDialog(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                app.ui.VrumUtils.PremiumBanner(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                app.ui.AppUtils.RetryButton(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind above 4, or a negative kind, reaches TutorialHeader, so adding a new kind
            // means adding a case before this default.
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                app.tutorial.TutorialScreens.TutorialHeader(callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
