/*
 * Holds one composable lambda wrapping ButtonContent.SHOW_DEMO under a fixed key.
 */
package app.mibetor.ui;

public abstract class ThemeDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1443306899, false, ButtonContent.SHOW_DEMO);
}
