/*
 * Builds ten composable lambdas once, when the class loads, each from a fixed numeric key and a
 * PrefScope or PerformanceLog constant as its body, all untracked. The buttonContent and
 * buttonLabel aliases read keyC and keyD, which are assigned only inside the static block, so
 * their declarations have to stay below that block.
 */
package app.license2;

public abstract class ConfigKeys {
    /**
     * Like keyB and keys G to J, this wraps a PrefScope constant; keys C to F wrap PerformanceLog
     * constants.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyA;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyB;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyC;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyD;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyE;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyF;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyG;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyH;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyI;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl keyJ;

    static {
        PrefScope scope = PrefScope.configKeysKeyA;
        // The false second argument marks the lambda as untracked; the key and the body constant
        // stay fixed for the life of the process.
        keyA = new androidx.compose.runtime.internal.ComposableLambdaImpl(1074362710, false, scope);
        PrefScope scopeB = PrefScope.configKeysKeyB;
        keyB = new androidx.compose.runtime.internal.ComposableLambdaImpl(219823252, false, scopeB);
        PerformanceLog logC = PerformanceLog.configKeysKeyC;
        // keyC is the value buttonContent gets later in class initialization.
        keyC = new androidx.compose.runtime.internal.ComposableLambdaImpl(-80934865, false, logC);
        PerformanceLog logD = PerformanceLog.configKeysKeyD;
        // keyD is the value buttonLabel gets later in class initialization.
        keyD = new androidx.compose.runtime.internal.ComposableLambdaImpl(-508204594, false, logD);
        PerformanceLog logE = PerformanceLog.configKeysKeyE;
        keyE = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1947334342, false, logE);
        PerformanceLog logF = PerformanceLog.configKeysKeyF;
        keyF = new androidx.compose.runtime.internal.ComposableLambdaImpl(-236055975, false, logF);
        PrefScope scopeG = PrefScope.configKeysKeyG;
        keyG = new androidx.compose.runtime.internal.ComposableLambdaImpl(-318157048, false, scopeG);
        PrefScope scopeH = PrefScope.configKeysKeyH;
        keyH = new androidx.compose.runtime.internal.ComposableLambdaImpl(-258054575, false, scopeH);
        PrefScope scopeI = PrefScope.configKeysKeyI;
        keyI = new androidx.compose.runtime.internal.ComposableLambdaImpl(439718833, false, scopeI);
        PrefScope scopeJ = PrefScope.configKeysKeyJ;
        keyJ = new androidx.compose.runtime.internal.ComposableLambdaImpl(-595278105, false, scopeJ);
    }

    /** The label of ModeOption's kind 3 button, which closes its dialog: keyC. */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl buttonContent = keyC;
    /** The label of DialogContent's dismiss button (its else kind): keyD. */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl buttonLabel = keyD;
}
