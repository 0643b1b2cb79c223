/*
 * Holds one composable lambda wrapping ButtonContent.ERASE_TIMES under a fixed key.
 */
package app.mibetor.ui;

public abstract class DividerStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dividerStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2073737613, false, ButtonContent.ERASE_TIMES);
}
