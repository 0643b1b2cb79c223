package app.ui3;

public abstract class EmptyComposableHolder {

    /**
     * One shared androidx.compose.runtime.internal.ComposableLambdaImpl around EmptyComposable.INSTANCE, built once when the class loads.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl EMPTY_LAMBDA = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1145218169, false, EmptyComposable.INSTANCE);
}
