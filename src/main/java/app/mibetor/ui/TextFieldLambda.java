/*
 * Replays one of two composables from shared generic fields. Kind 0 calls DashboardKt.MetricRow
 * with three Strings, a float and a Modifier, and any other kind calls TripScreenKt.FuelPricePanel
 * with a DrivePhase, a float, a Function1 and two Function0 callbacks. Each of the two
 * constructors fixes its own kind, so the Object fields always hold the types that invoke casts
 * them to.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.car.DrivePhase;
import app.ui.compose2.DashboardKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final float amount;
    /**
     * Holds the second String for kind 0 and the Function1 for kind 1.
     */
    public final Object detail;
    /**
     * Holds the third String for kind 0 and the first Function0 callback for kind 1.
     */
    public final Object action;
    /**
     * Holds the Modifier for kind 0 and the second Function0 callback for kind 1.
     */
    public final Object extra;
    public final int changed;

    public TextFieldLambda(String subject, String detail, String action, float amount, Modifier extra, int changed) {
        this.kind = 0;
        this.subject = subject;
        this.detail = detail;
        this.action = action;
        this.amount = amount;
        this.extra = extra;
        this.changed = changed;
    }

    public TextFieldLambda(DrivePhase drivePhase, float amount, Function1 function, Function0 callback, Function0 secondCallback, int changed) {
        this.kind = 1;
        this.subject = drivePhase;
        this.amount = amount;
        this.detail = function;
        this.action = callback;
        this.extra = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0:
                ((Integer) obj2).getClass();
                // Sets the lowest bit, the forced-call bit, on the stored mask before
                // updateChangedFlags normalises it for the callee.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardKt.MetricRow((String) subject, (String) detail, (String) action, amount, (Modifier) extra, composer, flags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int panelFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The casts here mirror the kind-1 constructor: DrivePhase from subject, Function1
                // from detail and the two callbacks from action and extra.
                TripScreenKt.FuelPricePanel((DrivePhase) subject, amount, (Function1) detail, (Function0) action, (Function0) extra, composer, panelFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
