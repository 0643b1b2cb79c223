/*
 * Creates one untracked composable lambda at class load, from a fixed key and
 * PrefScope.configKeysBKey.
 */
package app.license2;

public abstract class ConfigKeysB {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl key;

    static {
        PrefScope scope = PrefScope.configKeysBKey;
        key = new androidx.compose.runtime.internal.ComposableLambdaImpl(1509614792, false, scope);
    }
}
