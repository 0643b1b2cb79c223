/*
 * Replays one CarButtonsKt.StyledIconButton call from saved arguments, so the button can be drawn
 * again with a later composer. invoke ignores its Integer argument and passes the fields through
 * in constructor order.
 */
package app.ui3;

import app.car.ButtonShape;

public final class ParamsComposable implements kotlin.jvm.functions.Function2 {
    public final String $contentDescription;
    public final boolean $enabled;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final String $label;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function0 $onLongClick;
    public final androidx.compose.ui.Modifier $modifier;
    public final float $size;
    public final long $tint;
    public final ButtonShape $shape;
    public final int $variant;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * The constructor order matches the order of the StyledIconButton call. The last four ints are
     * the variant, the two changed words and the default mask, in that order.
     */
    public ParamsComposable(androidx.compose.ui.graphics.vector.ImageVector icon, String s, long l, ButtonShape buttonshape, float f, boolean flag, String s1, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback1, androidx.compose.ui.Modifier modifier, int i, int j, int k, int l1) {
        $icon = icon;
        $label = s;
        $tint = l;
        $shape = buttonshape;
        $size = f;
        $enabled = flag;
        $contentDescription = s1;
        $onClick = callback;
        $onLongClick = callback1;
        $modifier = modifier;
        $variant = i;
        $$changed = j;
        $$changed1 = k;
        $$default = l1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj1).intValue();
        // Only the first changed word gets its low bit set. Both words go through
        // updateChangedFlags, and $$default is passed unchanged.
        CarButtonsKt.StyledIconButton($icon, $label, $tint, $shape, $size, $enabled, $contentDescription, $onClick, $onLongClick, $modifier, $variant, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed1), $$default);
        return kotlin.Unit.INSTANCE;
    }
}
