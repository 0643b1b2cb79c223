/*
 * Holds the arguments of one of four dashboard composables and replays the call with a Composer,
 * choosing the callee by kind: 0 calls DashboardKt.showKeyValue, 1 calls
 * ScreenComposables.CarCard, 2 calls ProCtaButtons.ProCtaButton, and any other value calls
 * DashboardKt.ExpandableVersionRow. The three constructors fill the shared fields with different
 * types, and invoke casts them back to the types its kind expects, so the kind and the stored
 * types must stay paired.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.car.GarageCar;
import app.dashboard.ProCtaButtons;
import app.ui.compose2.DashboardKt;
import app.ui.compose2.ScreenComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    /**
     * Holds a String for kind 0, a Modifier for kind 2 and a Function0 for the other kinds.
     */
    public final Object extra;
    public final int changed;

    /**
     * This general constructor stores the action in extra, which suits kind 1 and the default
     * branch. With kind 0 or 2, invoke's casts of extra to String or Modifier would throw
     * ClassCastException.
     */
    public ActionLambda(Object subject, boolean primaryFlag, boolean secondaryFlag, Function0 action, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.extra = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 sets the lowest bit of the stored changed mask, which Compose reads as a
                // forced call. updateChangedFlags then normalises the mask before it is passed to
                // the callee.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardKt.showKeyValue((String) subject, primaryFlag, (String) extra, secondaryFlag, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ScreenComposables.CarCard((GarageCar) subject, primaryFlag, secondaryFlag, (Function0) extra, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Modifier modifier = (Modifier) extra;
                boolean secondaryFlag = this.secondaryFlag;
                // In this branch subject carries the click action and extra the Modifier, the
                // reverse of cases 1 and 3, matching the kind-2 constructor.
                ProCtaButtons.ProCtaButton(primaryFlag, (Function0) subject, modifier, secondaryFlag, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Any kind other than 0, 1 or 2 lands here, so subject must be a String and extra
                // a Function0.
                DashboardKt.ExpandableVersionRow((String) subject, primaryFlag, secondaryFlag, (Function0) extra, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * This kind-0 constructor follows showKeyValue's parameter order, with the second String
     * stored in extra.
     */
    public ActionLambda(String subject, boolean primaryFlag, String extra, boolean secondaryFlag, int changed) {
        kind = 0;
        this.subject = subject;
        this.primaryFlag = primaryFlag;
        this.extra = extra;
        this.secondaryFlag = secondaryFlag;
        this.changed = changed;
    }

    /**
     * This kind-2 constructor follows ProCtaButton's parameter order, so the action goes into
     * subject and the Modifier into extra.
     */
    public ActionLambda(boolean primaryFlag, Function0 subject, Modifier extra, boolean secondaryFlag, int changed) {
        kind = 2;
        this.primaryFlag = primaryFlag;
        this.subject = subject;
        this.extra = extra;
        this.secondaryFlag = secondaryFlag;
        this.changed = changed;
    }
}
