/*
 * Creates two untracked composable lambdas at class load: keyA has a PrefScope body, keyB a
 * PerformanceLog body, each under its own fixed key.
 */
package app.license2;

public abstract class ConfigKeysE {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyA;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyB;

    static {
        PrefScope scope = PrefScope.configKeysEKeyA;
        keyA = new androidx.compose.runtime.internal.ComposableLambdaImpl(1679397033, false, scope);
        PerformanceLog logB = PerformanceLog.configKeysEKeyB;
        keyB = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1056797069, false, logB);
    }
}
