package app.mibetor.ui;

import app.ble.DispatchLambda;
import app.car.ComposeSource;
import app.launcher.ui.AppPickerState;

/**
 * Four behaviours are selected by kind. The runtime types of primary and secondary change with the
 * kind.
 */
public final class ActionCallback implements M3.a_2 {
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

    @Override // M3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((M3.a_2) (this.condition ? this.primary : this.secondary)).invoke();
                return z3.B_2.a;
            case 1:
                boolean z = this.condition;
                Object obj = this.primary;
                if (z) {
                    ((U.Z_2) this.secondary).setValue(AppPickerState.PICK_APP);
                } else {
                    ((M3.a_2) obj).invoke();
                }
                return z3.B_2.a;
            case 2:
                boolean z2 = this.condition;
                O0.q_2 model = (O0.q_2) this.primary;
                if (z2) {
                    ((M3.a_2) model.f).invoke();
                } else {
                    ((M3.l_2) model.e).invoke(new DispatchLambda(20, (ComposeSource) this.secondary));
                }
                return z3.B_2.a;
            default:
                Object obj2 = this.primary;
                ((U.Z_2) obj2).setValue(Boolean.valueOf(!this.condition || !((Boolean) ((U.Z_2) obj2).getValue()).booleanValue()));
                U.d0_2 counter = (U.d0_2) this.secondary;
                // The counter is bumped on every call, even when the stored value did not change.
                counter.i(counter.g() + 1);
                return z3.B_2.a;
        }
    }
}
