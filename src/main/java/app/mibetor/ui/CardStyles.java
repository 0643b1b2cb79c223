/*
 * Holds four composable lambdas with fixed keys and tracking off. Three wrap ButtonContent values
 * and the last wraps SetupStepContent.clearCodesDialog. Each field draws whatever its initializer
 * passes, regardless of the field name.
 */
package app.mibetor.ui;

public abstract class CardStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cardStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(190014291, false, ButtonContent.READ_NOW);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dialogStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1531028847, false, ButtonContent.CLEAR);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl sheetStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-837884083, false, ButtonContent.BACK);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl menuStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1014869970, false, SetupStepContent.clearCodesDialog);
}
