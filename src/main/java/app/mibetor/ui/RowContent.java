/*
 * Defers one of two sections that take only the UI state: kind 0 draws ReadingsHistorySection and
 * any other kind draws DashboardStats. Each gets the flags with bit 1 set, passed through
 * U.d_2.c0.
 */
package app.mibetor.ui;

import app.ui.compose2.ComposeScreens;
import app.ui.compose2.UiSupport;

public final class RowContent implements M3.p_2 {
    public final int kind;
    public final MibeTorUiState state;
    public final int changedFlags;

    /**
     * Arguments arrive as state, flags, kind.
     */
    public RowContent(MibeTorUiState mibeTorUiState, int i, int i2) {
        this.kind = i2;
        this.state = mibeTorUiState;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                ComposeScreens.ReadingsHistorySection(this.state, (U.m_2) obj, iUpdateChangedFlags);
                return z3.B_2.a;
            default:
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                UiSupport.DashboardStats(this.state, (U.m_2) obj, iUpdateChangedFlags2);
                return z3.B_2.a;
        }
    }
}
