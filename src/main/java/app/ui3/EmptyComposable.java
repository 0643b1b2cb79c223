/*
 * A shared, stateless composable body that draws nothing; the single INSTANCE is what
 * EmptyComposableHolder wraps.
 */
package app.ui3;

public final class EmptyComposable implements kotlin.jvm.functions.Function2 {
    public static final EmptyComposable INSTANCE = new EmptyComposable();

    // Renders nothing; only lets the composer skip the group when allowed.
    @Override
    public final Object invoke(Object obj, Object obj1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Skipping is considered only when the low two bits equal 2; any other value returns at
        // once.
        if ((((Number) obj1).intValue() & 3) == 2) {
            androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
