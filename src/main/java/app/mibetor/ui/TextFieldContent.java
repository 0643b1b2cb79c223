/*
 * Defers one of three composables that each take a text, an enabled flag and two more objects.
 * Each constructor fixes the kind by its signature, and the leading and trailing slots hold
 * different types per kind. MetricRow gets a second string and a modifier, AdjustPriceButton gets
 * an icon and a callback, and ThemesLink gets a callback and a modifier.
 */
package app.mibetor.ui;

import app.dashboard.ReadoutChipsKt;

public final class TextFieldContent implements M3.p_2 {
    public final int kind;
    public final int changedFlags;
    public final boolean enabled;
    public final Object leading;
    public final Object trailing;
    public final String text;

    /**
     * Kind 1: leading holds the icon and trailing holds the click callback.
     */
    public TextFieldContent(t0.f_2 icon, String str, boolean z, M3.a_2 callback, int i) {
        this.kind = 1;
        this.leading = icon;
        this.text = str;
        this.enabled = z;
        this.trailing = callback;
        this.changedFlags = i;
    }

    /**
     * Kind 2: leading holds the callback and trailing holds the modifier, the reverse of kind 1's
     * placement of the callback.
     */
    public TextFieldContent(String str, boolean z, M3.a_2 callback, g0.o_2 modifier, int i) {
        this.kind = 2;
        this.text = str;
        this.enabled = z;
        this.leading = callback;
        this.trailing = modifier;
        this.changedFlags = i;
    }

    /**
     * Kind 0: leading holds the second string and trailing holds the modifier.
     */
    public TextFieldContent(String str, String str2, boolean z, g0.o_2 modifier, int i) {
        this.kind = 0;
        this.text = str;
        this.leading = str2;
        this.enabled = z;
        this.trailing = modifier;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the slots to its target's types and ORs bit 1 into the flags before
        // U.d_2.c0.
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                TripScreenKt.MetricRow(this.text, (String) this.leading, this.enabled, (g0.o_2) this.trailing, composer, iUpdateChangedFlags);
                return z3.B_2.a;
            case 1:
                U.m_2 composer2 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                TripScreenKt.AdjustPriceButton((t0.f_2) this.leading, this.text, this.enabled, (M3.a_2) this.trailing, composer2, iUpdateChangedFlags2);
                return z3.B_2.a;
            default:
                U.m_2 composer3 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = U.d_2.c0(this.changedFlags | 1);
                ReadoutChipsKt.ThemesLink(this.text, this.enabled, (M3.a_2) this.leading, (g0.o_2) this.trailing, composer3, iUpdateChangedFlags3);
                return z3.B_2.a;
        }
    }
}
