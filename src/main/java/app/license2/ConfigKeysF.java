/*
 * Creates one untracked composable lambda at class load, from a fixed key and
 * PrefScope.configKeysFKey.
 */
package app.license2;

public abstract class ConfigKeysF {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl key;

    static {
        PrefScope scope = PrefScope.configKeysFKey;
        key = new androidx.compose.runtime.internal.ComposableLambdaImpl(195014546, false, scope);
    }
}
