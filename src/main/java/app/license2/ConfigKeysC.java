/*
 * Creates two untracked composable lambdas at class load: keyA runs a PrefScope constant and keyB
 * a PerformanceLog constant, each under its own fixed key.
 */
package app.license2;

public abstract class ConfigKeysC {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyA;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyB;

    static {
        PrefScope scope = PrefScope.configKeysCKeyA;
        keyA = new androidx.compose.runtime.internal.ComposableLambdaImpl(89533233, false, scope);
        PerformanceLog logB = PerformanceLog.configKeysCKeyB;
        keyB = new androidx.compose.runtime.internal.ComposableLambdaImpl(2023527736, false, logB);
    }
}
