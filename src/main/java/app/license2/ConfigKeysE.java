package app.license2;

/**
 * Two keys built once at class load. Only keyB uses a PerformanceLog constant.
 */
public abstract class ConfigKeysE {
    public static final c0.b_2 keyA;
    public static final c0.b_2 keyB;

    static {
        PrefScope scope = PrefScope.configKeysEKeyA;
        keyA = new c0.b_2(1679397033, scope, false);
        PerformanceLog logB = PerformanceLog.configKeysEKeyB;
        keyB = new c0.b_2(-1056797069, logB, false);
    }
}
