package app.ui3;

/**
 * Replays one loadCachedImage call with the stored arguments.
 */
public final class ComposableWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 $content;
    public final String $contentDescription;
    public final g0.o_2 $modifier;
    public final String $url;
    public final int $$changed;
    public final int $$default;

    public ComposableWrapper(String s, String s1, g0.o_2 modifier, kotlin.jvm.functions.Function2 function2, int i, int j) {
        $url = s;
        $contentDescription = s1;
        $modifier = modifier;
        $content = function2;
        $$changed = i;
        $$default = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj1).intValue();
        // Only $$changed gets its lowest bit set; $$default is passed as stored.
        int i = U.d_2.c0($$changed | 1);
        LauncherCompose.loadCachedImage($url, $contentDescription, $modifier, $content, composer, i, $$default);
        return kotlin.Unit.INSTANCE;
    }
}
