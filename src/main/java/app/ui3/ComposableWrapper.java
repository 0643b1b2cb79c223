/*
 * Replays one LauncherCompose.loadCachedImage call with a saved URL, content description,
 * modifier, content lambda and flag words, so the same image request can be drawn again from a
 * later composer.
 */
package app.ui3;

public final class ComposableWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 $content;
    public final String $contentDescription;
    public final androidx.compose.ui.Modifier $modifier;
    public final String $url;
    public final int $$changed;
    public final int $$default;

    public ComposableWrapper(String s, String s1, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function2 function2, int i, int j) {
        $url = s;
        $contentDescription = s1;
        $modifier = modifier;
        $content = function2;
        $$changed = i;
        $$default = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj1).intValue();
        // The low bit is set on the saved changed flags before updateChangedFlags; $$default is
        // passed through unchanged.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        LauncherCompose.loadCachedImage($url, $contentDescription, $modifier, $content, composer, i, $$default);
        return kotlin.Unit.INSTANCE;
    }
}
