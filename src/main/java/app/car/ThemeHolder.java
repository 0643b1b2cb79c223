/*
 * Holds a map from string keys to CarArt that a FixedSpacing(2) initializer builds on first access
 * through lazyTheme.
 */
package app.car;

import app.ble.FixedSpacing;
import kotlin.LazyKt;
import kotlin.Lazy;

public abstract class ThemeHolder {
    public static final Lazy<java.util.Map<String, CarArt>> lazyTheme;

    static {
        lazyTheme = (Lazy) LazyKt.lazy(new FixedSpacing(2));
    }

}
