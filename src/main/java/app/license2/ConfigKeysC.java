package app.license2;

/**
 * Two keys built once at class load. keyB uses a PerformanceLog constant.
 */
public abstract class ConfigKeysC {
    public static final c0.b_2 keyA;
    public static final c0.b_2 keyB;

    static {
        PrefScope scope = PrefScope.configKeysCKeyA;
        keyA = new c0.b_2(89533233, scope, false);
        PerformanceLog logB = PerformanceLog.configKeysCKeyB;
        keyB = new c0.b_2(2023527736, logB, false);
    }
}
