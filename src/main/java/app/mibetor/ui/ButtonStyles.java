/*
 * Holds ten composable lambdas, each wrapping one ButtonContent or SetupStepContent value under
 * its own fixed key with tracking off. What each one draws comes from the content passed in its
 * initializer, not from its field name; for example, filledButtonStyle invokes
 * ButtonContent.SIMULATE.
 */
package app.mibetor.ui;

public abstract class ButtonStyles {
    /**
     * Compose identifies each lambda's group by its integer key. Keep every key unchanged, since
     * changing one changes the group identity the runtime keeps state under.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl filledButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1205957812, false, ButtonContent.SIMULATE);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl outlinedButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2004473034, false, ButtonContent.SEARCH_BLUETOOTH);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl textButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(2088834094, false, ButtonContent.EDIT_WIFI);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl iconButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1126368751, false, ButtonContent.DISCONNECT);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl fabButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2146954351, false, ButtonContent.CHECK_ADAPTER);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl chipButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(447521759, false, ButtonContent.SAVE);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl toggleButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-21406224, false, ButtonContent.CANCEL);
    /**
     * From here on the wrapped content comes from SetupStepContent rather than ButtonContent.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl switchButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1358268235, false, SetupStepContent.wifiStep);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl sliderButtonStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1683155738, false, SetupStepContent.ipStep);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl iconToggleStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-731162429, false, SetupStepContent.portStep);
}
