/*
 * Draws one of two buttons, picked by kind. Each button's click handler is a CarCabinLayers built
 * from the stored callback and state and cached in the composer's slot. Kind 0 calls R.g0_2.b with
 * content from SpinnerCallback over the state; any other kind calls R.g0_2.d with
 * ConfigKeys.buttonLabel.
 */
package app.mibetor.ui;

import app.license2.ConfigKeys;

public final class DialogContent implements M3.p_2 {
    public final int kind;
    public final M3.a_2 onClick;
    public final U.Z_2 state;

    public DialogContent(M3.a_2 onClick, U.Z_2 state, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.state = state;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        z3.B_2 unit = z3.B_2.a;
        switch (i) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the second argument equal 2 (say 6, but not 7) and D()
                // returns true, only R() runs and nothing is drawn.
                if ((intValue & 3) == 2) {
                    U.q_2 composer2 = (U.q_2) composer;
                    if (composer2.D()) {
                        composer2.R();
                        return unit;
                    }
                }
                U.q_2 composer2 = (U.q_2) composer;
                composer2.W(-720775597);
                U.T_2 empty = U.l_2.a;
                U.Z_2 state = this.state;
                M3.a_2 callback = this.onClick;
                // The cached handler is rebuilt only when f reports the callback as changed or the
                // slot holds U.l_2.a. Otherwise the earlier CarCabinLayers is reused and still
                // holds the state it was built with.
                boolean changed = composer2.f(callback);
                Object value = composer2.M();
                if (changed || value == empty) {
                    value = new CarCabinLayers(callback, state, 0);
                    composer2.g0(value);
                }
                M3.a_2 callback2 = (M3.a_2) value;
                // W with a fixed key comes before the slot read and q(false) comes after the
                // caching, so the two bracket that block and must move together.
                composer2.q(false);
                B.k0_2 buttonDefault = R.l_2.a;
                R.g0_2.b(callback2, null, false, null, R.l_2.a(K2.d_2.h, 0L, composer2, 14), null, null, null, null, c0.c_2.c(-177599554, new SpinnerCallback(state, 0), composer2), composer2, 805306368, 494);
                return unit;
            default:
                U.m_2 composer3 = (U.m_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2) {
                    U.q_2 composer4 = (U.q_2) composer3;
                    if (composer4.D()) {
                        composer4.R();
                        return unit;
                    }
                }
                U.q_2 composer5 = (U.q_2) composer3;
                composer5.W(586473547);
                U.T_2 empty2 = U.l_2.a;
                U.Z_2 mutableState = this.state;
                M3.a_2 callback3 = this.onClick;
                boolean changed2 = composer5.f(callback3);
                Object value2 = composer5.M();
                if (changed2 || value2 == empty2) {
                    // Same caching as kind 0, but CarCabinLayers gets 1 as its third argument.
                    value2 = new CarCabinLayers(callback3, mutableState, 1);
                    composer5.g0(value2);
                }
                M3.a_2 callback4 = (M3.a_2) value2;
                composer5.q(false);
                R.g0_2.d(callback4, null, false, null, null, null, null, null, null, ConfigKeys.buttonLabel, composer5, 805306368, 510);
                return unit;
        }
    }
}
