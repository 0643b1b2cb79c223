/*
 * Re-invokes a settings composable with a DrivingSettings model, a callback and two Function0
 * actions. Kind 0 draws UiUtils.SettingsScreen; every other kind draws UiSupport.SettingsBody with
 * the same four arguments. In both cases the stored flags, with bit 0 set, are passed through
 * U.d_2.c0 to form the changed value.
 */
package app.license2;

import app.ui.UiUtils;
import app.ui.compose2.UiSupport;

public final class ComposeAction2 implements M3.Function2 {
    public final int kind;
    public final app.car.DrivingSettings model;
    public final M3.Function1 callback;
    public final M3.Function0 onConfirm;
    public final M3.Function0 onCancel;
    public final int flags;

    public ComposeAction2(app.car.DrivingSettings settingsModel, M3.Function1 callback, M3.Function0 onConfirm, M3.Function0 onCancel, int flags, int kind) {
        this.kind = kind;
        this.model = settingsModel;
        this.callback = callback;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In kind 0 the second argument is unboxed before the first is cast, and the default
        // branch does it the other way round, so bad input throws from a different step in each.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                U.Composer composer = (U.Composer) obj;
                int changed = U.d_2.c0(this.flags | 1);
                UiUtils.SettingsScreen(model, callback, onConfirm, onCancel, composer, changed);
                return z3.Unit.INSTANCE;
            default:
                U.Composer composer2 = (U.Composer) obj;
                ((Integer) obj2).intValue();
                int defaultChanged = U.d_2.c0(this.flags | 1);
                UiSupport.SettingsBody(this.model, this.callback, this.onConfirm, this.onCancel, composer2, defaultChanged);
                return z3.Unit.INSTANCE;
        }
    }
}
