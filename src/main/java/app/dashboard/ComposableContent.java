/*
 * Compose content lambda that renders a titled panel through DialogComponents.showTitledPanel from
 * four captured values, passing on the composer it is invoked with and 0 as the last argument.
 */
package app.dashboard;

public final class ComposableContent implements kotlin.jvm.functions.Function2 {

    public final String    title;

    public final long      caption;

    public final androidx.compose.runtime.internal.ComposableLambda    trailing;

    public final androidx.compose.runtime.internal.ComposableLambda    value;

    public ComposableContent(String title, long caption, androidx.compose.runtime.internal.ComposableLambda trailing, androidx.compose.runtime.internal.ComposableLambda value) {
        this.title    = title;
        this.caption  = caption;
        this.trailing = trailing;
        this.value    = value;
    }

    @Override
    public final Object invoke(Object o, Object count) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        androidx.compose.runtime.ComposerImpl composerImpl;
        // Skips only when the low two bits of count equal 2 and the composer reports skipping;
        // because of short-circuiting, the ComposerImpl cast runs only after the bit test passes.
        if ((((Number) count).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            DialogComponents.showTitledPanel(
                    this.title, this.caption, this.trailing, this.value, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
