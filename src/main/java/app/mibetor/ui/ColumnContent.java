/*
 * Defers one of three composables, chosen by kind, that each take a string or ReadoutPick subject,
 * a long value and two more objects. invoke casts the stored objects to what the chosen target
 * needs and passes the flags through U.d_2.c0 with bit 1 set. A slot holding the wrong type for
 * its kind therefore throws ClassCastException.
 */
package app.mibetor.ui;

import app.dashboard.DialogComponents;
import app.dashboard.ReadoutPick;
import app.ui.AppScreens;
import app.ui.compose2.ComposeScreens;
import java.util.ArrayList;

public final class ColumnContent implements M3.p_2 {
    public final int kind;
    public final Object subject;
    public final Object primary;
    public final long value;
    public final int changedFlags;
    public final Object secondary;

    /**
     * Arguments come as subject, value, primary, secondary, flags, kind; of the last two ints,
     * flags comes first and kind last.
     */
    public ColumnContent(Object obj, long j, z3.e_2 first, z3.e_2 second, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.value = j;
        this.primary = first;
        this.secondary = second;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                // Kind 0 reads the list from secondary and the second string from primary, the
                // slots that the String/ArrayList constructor fills.
                ComposeScreens.ChartCard((String) this.subject, (ArrayList) this.secondary, (String) this.primary, this.value, composer, iUpdateChangedFlags);
                return z3.B_2.a;
            case 1:
                U.m_2 composer2 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                DialogComponents.showTitledPanel((String) this.subject, this.value, (c0.b_2) this.primary, (c0.b_2) this.secondary, composer2, iUpdateChangedFlags2);
                return z3.B_2.a;
            default:
                U.m_2 composer3 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = U.d_2.c0(this.changedFlags | 1);
                AppScreens.EditDataDialog((ReadoutPick) this.subject, this.value, (M3.l_2) this.primary, (M3.a_2) this.secondary, composer3, iUpdateChangedFlags3);
                return z3.B_2.a;
        }
    }

    /**
     * Builds kind 0 only: the ArrayList goes to secondary and the second string to primary.
     */
    public ColumnContent(String str, ArrayList list, String str2, long j, int i) {
        this.kind = 0;
        this.subject = str;
        this.secondary = list;
        this.primary = str2;
        this.value = j;
        this.changedFlags = i;
    }
}
