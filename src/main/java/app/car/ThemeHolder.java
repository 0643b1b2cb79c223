package app.car;

import app.ble.FixedSpacing;
import z3.g_2;
import z3.p_2;

/**
 * A static holder whose value is built once, when the class initializes.
 */
public abstract class ThemeHolder {
    public static final p_2 lazyTheme;

    static {
        lazyTheme = g_2.c(new FixedSpacing(2));
    }

}
