/*
 * A no-argument callback that, for kinds 0 and 1, calls the target Function1 with the negation of
 * the stored boolean. For any other kind it creates a Koin fragment scope for the target Fragment
 * and returns that scope instead of Unit.
 */
package app.mibetor.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.koin.androidx.scope.FragmentExtKt;

public final class ToggleLambda implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean value;

    public ToggleLambda(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        // The value is fixed at construction, so invoking one instance twice sends the same
        // negated value. After the state flips, a new instance carrying the new value is needed to
        // toggle back.
        boolean value = this.value;
        switch (kind) {
            case 0:
                ((Function1) obj).invoke(Boolean.valueOf(!value));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Function1) obj).invoke(Boolean.valueOf(!value));
                return kotlin.Unit.INSTANCE;
            default:
                // Here value is passed through unnegated, and target must be a Fragment or the
                // cast throws ClassCastException.
                return FragmentExtKt.createFragmentScope((androidx.fragment.app.Fragment) obj, value);
        }
    }
}
