/*
 * Declares a static composition local that yields HomeInkColors.DEFAULT whenever no provider above
 * the reader supplies a value.
 */
package app.launcher.ui;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import kotlin.jvm.functions.Function0;

public abstract class ThemeDefaults {

    public static final StaticProvidableCompositionLocal localDefaults;

    static {
        Function0 defaultFactory = () -> HomeInkColors.DEFAULT;
        localDefaults = new StaticProvidableCompositionLocal(defaultFactory);
    }
}
