package app.mibetor.ui;

import app.vehicle.FuelLedger;

/**
 * onChange always receives (gasoline, ethanol). Kind 0 puts the new value first and other kinds
 * put it second. The other slot is read from the ledger at call time.
 */
public final class FloatCallback implements M3.l_2 {
    public final int kind;
    public final M3.p_2 onChange;
    public final FuelLedger ledger;

    public FloatCallback(M3.p_2 function2, FuelLedger fuelLedger, int i) {
        this.kind = i;
        this.onChange = function2;
        this.ledger = fuelLedger;
    }

    @Override // M3.l_2
    public final Object invoke(Object obj) {
        int i = this.kind;
        Float f = (Float) obj;
        // A null argument throws NullPointerException here.
        f.floatValue();
        switch (i) {
            case 0:
                Float f2 = this.ledger.ethanolPrice;
                this.onChange.invoke(f, f2);
                return z3.B_2.a;
            default:
                Float f3 = this.ledger.gasolinePrice;
                this.onChange.invoke(f3, f);
                return z3.B_2.a;
        }
    }
}
