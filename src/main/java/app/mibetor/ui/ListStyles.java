/*
 * Holds four composable lambdas with fixed keys and tracking off: two wrap ButtonContent values
 * and two wrap SetupStepContent steps. What each draws follows from its wrapped content, not from
 * its field name.
 */
package app.mibetor.ui;

public abstract class ListStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl listStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(162156470, false, ButtonContent.OPEN_BLUETOOTH_SETTINGS);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl gridStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-538368187, false, ButtonContent.CLOSE);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl pagerStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-55360566, false, SetupStepContent.obdPairingStep);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl sliderStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-529386549, false, SetupStepContent.pairingGuideStep);
}
