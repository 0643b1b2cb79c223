/*
 * Calls TripScreenKt.FuelPriceField with stored arguments each time it is invoked, adding the
 * first argument it receives. Unlike the kind-based lambdas in this package, it has a single
 * target and no kind.
 */
package app.mibetor.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamComposableLambda implements Function2 {
    public final float value;
    public final float otherValue;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final int changed;
    public final int defaults;

    /**
     * The constructor takes value, enabled, otherValue in the order FuelPriceField receives them,
     * not in field declaration order.
     */
    public ParamComposableLambda(float value, boolean enabled, float otherValue, Function1 onValueChange, int changed, int defaults) {
        this.value = value;
        this.enabled = enabled;
        this.otherValue = otherValue;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).getClass();
        // defaults is passed through unchanged, while changed gets its low bit set and goes
        // through U.d_2.c0.
        TripScreenKt.FuelPriceField(this.value, this.enabled, this.otherValue, this.onValueChange, composer, U.d_2.c0(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
