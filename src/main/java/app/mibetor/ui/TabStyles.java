/*
 * Holds two composable lambdas with fixed keys: tabStyle wraps SetupStepContent.zeroFuelValue and
 * badgeStyle wraps ButtonContent.SHARE.
 */
package app.mibetor.ui;

public abstract class TabStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl tabStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(524505394, false, SetupStepContent.zeroFuelValue);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl badgeStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1059089605, false, ButtonContent.SHARE);
}
