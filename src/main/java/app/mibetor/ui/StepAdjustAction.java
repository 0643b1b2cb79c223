/*
 * Each time it runs, passes the stored target callback, the stored low and high values and a fixed
 * step to TripScreenKt.onSliderValueChange. Kind 0 uses -0.1 and every other kind uses +0.1.
 */
package app.mibetor.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepAdjustAction implements Function0 {
    public final int kind;
    public final float high;
    public final float low;
    public final Function1 target;

    public StepAdjustAction(Function1 target, float low, float high, int kind) {
        this.kind = kind;
        this.target = target;
        this.low = low;
        this.high = high;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unlike the composable lambdas here, this takes no arguments, and kind only picks the
        // sign of the step.
        switch (this.kind) {
            case 0:
                TripScreenKt.onSliderValueChange(this.target, this.low, this.high, -0.1f);
                return Unit.INSTANCE;
            default:
                TripScreenKt.onSliderValueChange(this.target, this.low, this.high, 0.1f);
                return Unit.INSTANCE;
        }
    }
}
