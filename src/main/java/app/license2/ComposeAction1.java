package app.license2;

import app.car.ComposeSource;
import app.ui.compose2.ComposeScreens;

/**
 * Renders one system toggle item from the captured arguments.
 */
public final class ComposeAction1 implements M3.Function2 {

    public final boolean visible;
    public final ComposeSource source;
    public final app.coroutine.Modifier modifier;
    public final int flags;
    public final boolean enabled;
    public final M3.Function0 onClick;

    public ComposeAction1(ComposeSource composeSource, boolean enabled, boolean visible, app.coroutine.Modifier modifier, M3.Function0 onClick, int flags) {
        this.source = composeSource;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        U.Composer composer = (U.Composer) obj;
        int changed = U.d_2.c0(this.flags | 1);

        ComposeScreens.SystemToggleItem(this.source, this.enabled, this.visible, this.modifier, this.onClick, composer, changed);
        return z3.Unit.INSTANCE;
    }
}
