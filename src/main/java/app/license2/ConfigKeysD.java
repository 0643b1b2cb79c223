/*
 * Creates two untracked composable lambdas at class load, both with PrefScope constants as bodies
 * and each under its own fixed key.
 */
package app.license2;

public abstract class ConfigKeysD {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyA;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyB;

    static {
        PrefScope scope = PrefScope.configKeysDKeyA;
        keyA = new androidx.compose.runtime.internal.ComposableLambdaImpl(1202202364, false, scope);
        PrefScope scopeB = PrefScope.configKeysDKeyB;
        keyB = new androidx.compose.runtime.internal.ComposableLambdaImpl(1669660752, false, scopeB);
    }
}
