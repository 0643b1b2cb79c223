package app.license2;

/**
 * Holds ten keys, each built once when the class loads. Each key pairs a distinct fixed number
 * with a scope constant, and every key passes false as its third argument.
 */
public abstract class ConfigKeys {
    public static final c0.b_2 keyA;
    public static final c0.b_2 keyB;
    public static final c0.b_2 keyC;
    public static final c0.b_2 keyD;
    public static final c0.b_2 keyE;
    public static final c0.b_2 keyF;
    public static final c0.b_2 keyG;
    public static final c0.b_2 keyH;
    public static final c0.b_2 keyI;
    public static final c0.b_2 keyJ;

    static {
        PrefScope scope = PrefScope.configKeysKeyA;
        keyA = new c0.b_2(1074362710, scope, false);
        PrefScope scopeB = PrefScope.configKeysKeyB;
        keyB = new c0.b_2(219823252, scopeB, false);
        // From keyC to keyF the second argument is a PerformanceLog constant instead of a
        // PrefScope one, and the same constructor accepts both.
        PerformanceLog logC = PerformanceLog.configKeysKeyC;
        keyC = new c0.b_2(-80934865, logC, false);
        PerformanceLog logD = PerformanceLog.configKeysKeyD;
        keyD = new c0.b_2(-508204594, logD, false);
        PerformanceLog logE = PerformanceLog.configKeysKeyE;
        keyE = new c0.b_2(-1947334342, logE, false);
        PerformanceLog logF = PerformanceLog.configKeysKeyF;
        keyF = new c0.b_2(-236055975, logF, false);
        PrefScope scopeG = PrefScope.configKeysKeyG;
        keyG = new c0.b_2(-318157048, scopeG, false);
        PrefScope scopeH = PrefScope.configKeysKeyH;
        keyH = new c0.b_2(-258054575, scopeH, false);
        PrefScope scopeI = PrefScope.configKeysKeyI;
        keyI = new c0.b_2(439718833, scopeI, false);
        PrefScope scopeJ = PrefScope.configKeysKeyJ;
        keyJ = new c0.b_2(-595278105, scopeJ, false);
    }
}
