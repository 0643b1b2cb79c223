package app.license2;

/**
 * Two keys built once at class load, both from PrefScope constants.
 */
public abstract class ConfigKeysD {
    public static final c0.b_2 keyA;
    public static final c0.b_2 keyB;

    static {
        PrefScope scope = PrefScope.configKeysDKeyA;
        keyA = new c0.b_2(1202202364, scope, false);
        PrefScope scopeB = PrefScope.configKeysDKeyB;
        keyB = new c0.b_2(1669660752, scopeB, false);
    }
}
