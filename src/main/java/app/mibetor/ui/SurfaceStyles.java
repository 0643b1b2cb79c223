/*
 * Holds one composable lambda wrapping a ButtonContent value under a fixed key.
 */
package app.mibetor.ui;

public abstract class SurfaceStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl surfaceStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2077347391, false, ButtonContent.OPEN_MERCADO_LIVRE);
}
