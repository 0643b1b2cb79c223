/*
 * Takes a new Float and calls a two-argument handler with it and a price read from FuelLedger at
 * call time.
 */
package app.mibetor.ui;

import app.vehicle.FuelLedger;

public final class FloatCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 onChange;
    public final FuelLedger ledger;

    public FloatCallback(kotlin.jvm.functions.Function2 function2, FuelLedger fuelLedger, int i) {
        this.kind = i;
        this.onChange = function2;
        this.ledger = fuelLedger;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Float f = (Float) obj;
        // Unboxing makes a null argument throw NullPointerException.
        f.floatValue();
        // Kind 0 passes (new value, ethanol price) and any other kind passes (gasoline price, new
        // value). For example, kind 1 with 5.2 and a stored gasoline price of 5.9 calls
        // onChange(5.9, 5.2).
        switch (i) {
            case 0:
                Float f2 = this.ledger.getEthanolPrice();
                this.onChange.invoke(f, f2);
                return kotlin.Unit.INSTANCE;
            default:
                Float f3 = this.ledger.getGasolinePrice();
                this.onChange.invoke(f3, f);
                return kotlin.Unit.INSTANCE;
        }
    }
}
