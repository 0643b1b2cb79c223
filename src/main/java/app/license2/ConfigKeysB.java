package app.license2;

/**
 * A single key built once at class load from a PrefScope constant.
 */
public abstract class ConfigKeysB {
    public static final c0.b_2 key;

    static {
        PrefScope scope = PrefScope.configKeysBKey;
        key = new c0.b_2(1509614792, scope, false);
    }
}
