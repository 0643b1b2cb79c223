/*
 * Defers drawing a label and value pair to one of three composables picked by kind. The stored
 * flags are passed on with bit 1 set, after going through U.d_2.c0.
 */
package app.mibetor.ui;

import app.ui.compose2.ComposeScreens;

public final class ActionContent implements M3.p_2 {
    public final int kind;
    public final String label;
    public final String value;
    public final int changedFlags;

    /**
     * The first int is the flags and the second the kind, the reverse of the field order.
     */
    public ActionContent(int i, int i2, String str, String str2) {
        this.kind = i2;
        this.label = str;
        this.value = str2;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj2).intValue();
        // Kind 0 goes to showLabelPair, kind 1 to InfoRow, and any other value to DetailRow.
        switch (i) {
            case 0:
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                ResultComposables.showLabelPair(this.label, this.value, composer, iUpdateChangedFlags);
                return z3.B_2.a;
            case 1:
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                ComposeScreens.InfoRow(this.label, this.value, composer, iUpdateChangedFlags2);
                return z3.B_2.a;
            default:
                int iUpdateChangedFlags3 = U.d_2.c0(this.changedFlags | 1);
                ComposeScreens.DetailRow(this.label, this.value, composer, iUpdateChangedFlags3);
                return z3.B_2.a;
        }
    }
}
