package app.ui3;

public abstract class ComposableHolder {

    /**
     * One shared androidx.compose.runtime.internal.ComposableLambdaImpl around ChooseOtherCarContent.INSTANCE, built once when the class loads.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl CABIN_LAMBDA = new androidx.compose.runtime.internal.ComposableLambdaImpl(1689950008, false, ChooseOtherCarContent.INSTANCE);
}
