/*
 * Packs one of four click actions into a single no-argument Kotlin function, chosen by kind when
 * invoke runs. The two object slots and the boolean mean different things per kind. Each branch
 * casts them, so constructor arguments that don't fit the kind make invoke throw
 * ClassCastException.
 */
package app.mibetor.ui;

import app.ble.DispatchLambda;
import app.car.ComposeSource;
import app.launcher.ui.AppPickerState;
import app.license2.ComposeModel;

public final class ActionCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final boolean condition;

    public ActionCallback(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.condition = z;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            // Runs primary when condition is true and secondary otherwise; both must be Function0.
            case 0:
                ((kotlin.jvm.functions.Function0) (this.condition ? this.primary : this.secondary)).invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean z = this.condition;
                Object obj = this.primary;
                if (z) {
                    ((androidx.compose.runtime.MutableState) this.secondary).setValue(AppPickerState.PICK_APP);
                } else {
                    ((kotlin.jvm.functions.Function0) obj).invoke();
                }
                return kotlin.Unit.INSTANCE;
            // A true condition calls the model's locked-click handler; otherwise its update
            // function receives a DispatchLambda built from 20 and the secondary ComposeSource.
            case 2:
                boolean z2 = this.condition;
                ComposeModel model = (ComposeModel) this.primary;
                if (z2) {
                    model.getOnLockedClick().invoke();
                } else {
                    model.getUpdate().invoke((kotlin.jvm.functions.Function1) new DispatchLambda(20, (ComposeSource) this.secondary));
                }
                return kotlin.Unit.INSTANCE;
            // Stores !condition || !current into the Boolean state, so with condition false it
            // always becomes true, and with condition true it flips (true becomes false). The
            // counter in secondary then rises by one on every call, e.g. 3 to 4.
            default:
                Object obj2 = this.primary;
                ((androidx.compose.runtime.MutableState) obj2).setValue(Boolean.valueOf(!this.condition || !((Boolean) ((androidx.compose.runtime.MutableState) obj2).getValue()).booleanValue()));
                androidx.compose.runtime.MutableIntState counter = (androidx.compose.runtime.MutableIntState) this.secondary;
                counter.setIntValue(counter.getIntValue() + 1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
