/*
 * Holds every argument of one DashboardContent.ProBanner call and replays them each time invoke
 * runs with a composer. The constructor captures the values and invoke forwards them unchanged.
 * The fields are final, so every replay uses the same inputs.
 */
package app.launcher.ui;

import app.dashboard.CarTheme;
import M3.a_2;
import M3.p_2;
import U.d_2;
import U.m_2;
import app.coroutine.o_2;
import z3.B_2;

public final class ButtonContentLambda implements p_2 {

    public final LauncherUiState state;

    public final CarTheme theme;

    public final long accentColor;

    public final a_2 onUpgrade;

    public final a_2 onRestore;

    public ButtonContentLambda(LauncherUiState state, CarTheme theme, long accentColor, a_2 onUpgrade, a_2 onRestore, a_2 onDismiss, a_2 onClose, o_2 modifier, int changed) {
        this.state = state;
        this.theme = theme;
        this.accentColor = accentColor;
        this.onUpgrade = onUpgrade;
        this.onRestore = onRestore;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        m_2 composer = (m_2) obj;
        ((Integer) flags).intValue();
        // The banner gets the captured changed with bit 0 forced on, passed through d_2.c0. The
        // flags argument must be an Integer because it is cast and unboxed, but its value never
        // reaches ProBanner.
        DashboardContent.ProBanner(this.state, this.theme, this.accentColor, this.onUpgrade, this.onRestore, this.onDismiss, this.onClose, this.modifier, composer, d_2.c0(this.changed | 1));
        return B_2.a;
    }

    public final a_2 onDismiss;

    public final a_2 onClose;

    public final o_2 modifier;

    public final int changed;
}
