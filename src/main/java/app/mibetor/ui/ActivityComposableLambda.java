/*
 * Wraps one of two composable calls in Kotlin's two-argument function form. Each constructor fixes
 * kind and stores its target: 0 for the Function0 callback form, 1 for the MainActivity form.
 * invoke then casts the target back and forwards both booleans, the first argument and the
 * adjusted changed value. Because only the constructors set kind, the cast in each branch matches
 * what was stored.
 */
package app.mibetor.ui;

import br.app.vrum.launcher.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityComposableLambda implements Function2 {
    public final int kind;
    public final boolean first;
    public final boolean second;
    /**
     * Holds either the Function0 callback or the MainActivity, and kind decides which cast invoke
     * applies.
     */
    public final Object target;
    public final int changed;

    public ActivityComposableLambda(boolean first, boolean second, Function0 callback, int changed) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.target = callback;
        this.changed = changed;
    }

    public ActivityComposableLambda(MainActivity mainActivity, boolean first, boolean second, int changed) {
        this.kind = 1;
        this.target = mainActivity;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        boolean second = this.second;
        boolean first = this.first;
        Object target = this.target;
        int changed = this.changed;
        int kind = this.kind;
        // The second argument must be a non-null Integer because the cast and intValue throw
        // otherwise, yet its value is discarded.
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                // changed | 1 sets the lowest bit before U.d_2.c0, so a stored 4 is passed on as
                // c0(5).
                ReportComposablesKt.RunCheckupButton(first, second, (Function0) target, composer, U.d_2.c0(changed | 1));
                return unit;
            default:
                // The static field is read, but its value is not used.
                int key = MainActivity.recomposeKey;
                ((MainActivity) target).LocationAndOverlayEffects(first, second, composer, U.d_2.c0(changed | 1));
                return unit;
        }
    }
}
