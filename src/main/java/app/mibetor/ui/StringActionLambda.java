/*
 * Replays DashboardKt.NumberedLabel with the captured number and label. It passes the stored
 * changed mask with its lowest bit, the forced-call bit, set and normalised by updateChangedFlags.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.compose2.DashboardKt;
import kotlin.jvm.functions.Function2;

public final class StringActionLambda implements Function2 {
    public final int number;
    public final String label;
    public final int changed;

    /**
     * The constructor takes changed before label, unlike the field order and the NumberedLabel
     * call, so callers must pass the arguments in that order.
     */
    public StringActionLambda(int number, int changed, String label) {
        this.number = number;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DashboardKt.NumberedLabel(number, label, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
