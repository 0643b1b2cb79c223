package app.license2;

/**
 * A single key built once at class load from a PrefScope constant.
 */
public abstract class ConfigKeysF {
    public static final c0.b_2 key;

    static {
        PrefScope scope = PrefScope.configKeysFKey;
        key = new c0.b_2(195014546, scope, false);
    }
}
