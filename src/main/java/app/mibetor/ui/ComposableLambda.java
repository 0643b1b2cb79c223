/*
 * Captures the full argument list of one of two screen composables and replays it with a Composer.
 * Kind 0 calls MibeTorActivity.MibeTorContent with a MibeTorUiState, and any other kind calls
 * ScreenComposables.GarageContent with a GarageUiState. Both constructors fill the same eleven
 * callback fields but take them in different orders, and invoke hands them back in the order each
 * callee expects. Two changed masks are kept because both callees take two flag words.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.configurator.GarageUiState;
import app.ui.compose2.ScreenComposables;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final int kind;
    /**
     * Holds a MibeTorUiState for kind 0 and a GarageUiState for kind 1; invoke casts it by kind.
     */
    public final Object state;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstHandler;
    public final Function0 thirdAction;
    public final Function1 secondHandler;
    public final Function0 fourthAction;
    public final Function1 thirdHandler;
    public final Function1 fourthHandler;
    public final Function2 pairHandler;
    public final Function1 fifthHandler;
    /**
     * This field is typed as the common Function supertype because kind 0 stores a Function0 here
     * and kind 1 a Function1. invoke casts it to whichever one its callee takes.
     */
    public final Function extraCallback;
    public final int changed;
    /**
     * The second flag word is normalised by updateChangedFlags as it stands, without the low bit
     * that changed receives.
     */
    public final int secondChanged;

    /**
     * Kind-0 constructor. Its parameter order is the order in which invoke passes the fields to
     * MibeTorContent.
     */
    public ComposableLambda(MibeTorUiState state, Function0 firstAction, Function0 secondAction, Function1 firstHandler, Function0 thirdAction, Function1 secondHandler, Function0 fourthAction, Function1 thirdHandler, Function1 fourthHandler, Function2 pairHandler,
            Function1 fifthHandler, Function0 extraCallback, int changed, int secondChanged) {
        this.kind = 0;
        this.state = state;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHandler = firstHandler;
        this.thirdAction = thirdAction;
        this.secondHandler = secondHandler;
        this.fourthAction = fourthAction;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.pairHandler = pairHandler;
        this.fifthHandler = fifthHandler;
        this.extraCallback = extraCallback;
        this.changed = changed;
        this.secondChanged = secondChanged;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0: {
                ((Integer) obj2).intValue();
                // ORing 1 sets the lowest bit, Compose's forced-call bit, on the first mask only.
                // updateChangedFlags then normalises both masks.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                int secondFlags = RecomposeScopeImplKt.updateChangedFlags(secondChanged);
                MibeTorActivity.MibeTorContent((MibeTorUiState) state, firstAction, secondAction, firstHandler, thirdAction, secondHandler, fourthAction, thirdHandler, fourthHandler, pairHandler, fifthHandler, (Function0) extraCallback, composer, flags, secondFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                int secondFlags = RecomposeScopeImplKt.updateChangedFlags(secondChanged);
                Function0 thirdAction = this.thirdAction;
                Function0 fourthAction = this.fourthAction;
                // GarageContent takes the three Function1 handlers first, then firstAction and
                // secondAction, pairHandler, the remaining handlers and extraCallback, with
                // thirdAction and fourthAction last. The kind-1 constructor takes its parameters
                // in this same order.
                ScreenComposables.GarageContent((GarageUiState) state, firstHandler, secondHandler, thirdHandler, firstAction, secondAction, pairHandler, fourthHandler, fifthHandler, (Function1) extraCallback, thirdAction, fourthAction, composer, flags, secondFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind-1 constructor. Its parameter order mirrors the GarageContent call, so each argument
     * returns to the slot it came from.
     */
    public ComposableLambda(GarageUiState state, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function0 firstAction, Function0 secondAction, Function2 pairHandler, Function1 fourthHandler, Function1 fifthHandler, Function1 extraCallback,
            Function0 thirdAction, Function0 fourthAction, int changed, int secondChanged) {
        this.kind = 1;
        this.state = state;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.pairHandler = pairHandler;
        this.fourthHandler = fourthHandler;
        this.fifthHandler = fifthHandler;
        this.extraCallback = extraCallback;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.changed = changed;
        this.secondChanged = secondChanged;
    }
}
