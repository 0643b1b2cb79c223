/*
 * Holds one composable lambda wrapping ButtonContent.HOME under a fixed runtime key.
 */
package app.mibetor.ui;

public abstract class BannerStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl bannerStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1035122044, false, ButtonContent.HOME);
}
