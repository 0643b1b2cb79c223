/*
 * Replays a list composable with the captured items. Kind 0 renders them through
 * ReportComposablesKt.KeyValueList and any other kind through FuelScreenKt.DetailList. The list is
 * passed on as held, so its element type must suit the callee chosen by kind.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    public final int kind;
    public final List items;
    public final int changed;

    public DispatchLambda(List items, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Setting the lowest bit marks the forwarded mask as a forced call before
                // updateChangedFlags normalises it.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ReportComposablesKt.KeyValueList(items, composer, flags);
                return kotlin.Unit.INSTANCE;
            default:
                int detailFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                FuelScreenKt.DetailList(items, composer, detailFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
