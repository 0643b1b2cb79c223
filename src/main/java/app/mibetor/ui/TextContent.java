/*
 * Defers one of three text composables picked by kind, each called with the flags, a long color,
 * the composer and the text, in that order. Kind 0 calls showColoredText, kind 1 calls
 * ObdSourceChip and any other kind calls BulletItem.
 */
package app.mibetor.ui;

import app.dashboard.ReadoutChipsKt;
import app.ui.compose2.DashboardKt;

public final class TextContent implements M3.p_2 {
    public final int kind;
    public final int changedFlags;
    public final String text;
    public final long color;

    /**
     * Arguments are flags, kind, color, text, unlike the field order.
     */
    public TextContent(int i, int i2, long j, String str) {
        this.kind = i2;
        this.text = str;
        this.changedFlags = i;
        this.color = j;
    }

    /**
     * Fixes kind at 1, the ObdSourceChip branch.
     */
    public TextContent(int i, long j, String str) {
        this.kind = 1;
        this.color = j;
        this.text = str;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 1 is ORed into the flags before U.d_2.c0, so 4 becomes 5.
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                ResultComposables.showColoredText(iUpdateChangedFlags, this.color, (U.m_2) obj, this.text);
                return z3.B_2.a;
            case 1:
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                ReadoutChipsKt.ObdSourceChip(iUpdateChangedFlags2, this.color, (U.m_2) obj, this.text);
                return z3.B_2.a;
            default:
                int iUpdateChangedFlags3 = U.d_2.c0(this.changedFlags | 1);
                DashboardKt.BulletItem(iUpdateChangedFlags3, this.color, (U.m_2) obj, this.text);
                return z3.B_2.a;
        }
    }
}
