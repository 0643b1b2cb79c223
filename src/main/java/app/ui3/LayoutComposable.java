package app.ui3;

import app.settings.LauncherComposeKt;

public final class LayoutComposable implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final M3.l_2 $content;
    public final int kind;
    public final int $$changed;

    /**
     * The argument order is (color, content, changed, kind). Swapping the two ints would store a
     * wrong kind and pick the wrong panel.
     */
    public LayoutComposable(long l, M3.l_2 function1, int i, int j) {
        kind = j;
        $color = l;
        $content = function1;
        $$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        int kind = this.kind;
        U.m_2 obj2 = (U.m_2) obj;
        ((Integer) obj1).intValue();
        // Kind 0 draws BrakeCaliperColorRow; any other value draws SettingsPanel.
        switch (kind) {
        default:
            int i = U.d_2.c0($$changed | 1);
            LauncherComposeKt.SettingsPanel($color, $content, obj2, i);
            return kotlin.Unit.INSTANCE;

        case 0: // '\0'
            int j = U.d_2.c0($$changed | 1);
            CarCustomizerComposablesKt.BrakeCaliperColorRow($color, $content, obj2, j);
            return kotlin.Unit.INSTANCE;
        }
    }
}
