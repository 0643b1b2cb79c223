/*
 * Holds the arguments of one drawSpinner call and, when invoked with a composer, calls drawSpinner
 * again with them. It passes changed with bit 1 set through updateChangedFlags and passes defaults
 * unchanged.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.car.CarArt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of SpinnerKt.drawSpinner: runs the call again with the arguments it was given.
 */
public final class SpinnerContent implements Function2<Composer, Integer, Unit> {
    /**
     * The fields are final, so every re-run uses the same car, look, modifier, spinning flag,
     * callback and flags.
     */
    private final CarArt car;
    private final CarLook look;
    private final Modifier modifier;
    private final boolean spinning;
    private final Function0 callback;
    private final int changed;
    private final int defaults;

    public SpinnerContent(CarArt car, CarLook look, Modifier modifier, boolean spinning, Function0 callback, int changed, int defaults) {
        this.car = car;
        this.look = look;
        this.modifier = modifier;
        this.spinning = spinning;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The Integer argument is not used.
     */
    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        SpinnerKt.drawSpinner(car, look, modifier, spinning, callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        // Function2 here must return Unit.
        return Unit.INSTANCE;
    }
}
