package app.ui3;

import app.car.ButtonShape;

/**
 * Holds every argument of one StyledIconButton call, so the call can be replayed with a later
 * composer.
 */
public final class ParamsComposable implements kotlin.jvm.functions.Function2 {
    public final String $contentDescription;
    public final boolean $enabled;
    public final t0.f_2 $icon;
    public final String $label;
    public final M3.a_2 $onClick;
    public final M3.a_2 $onLongClick;
    public final g0.o_2 $modifier;
    public final float $size;
    public final long $tint;
    public final ButtonShape $shape;
    public final int $variant;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    public ParamsComposable(t0.f_2 icon, String s, long l, ButtonShape buttonshape, float f, boolean flag, String s1, M3.a_2 callback, M3.a_2 callback1, g0.o_2 modifier, int i, int j, int k, int l1) {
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
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj1).intValue();
        // Arguments must follow StyledIconButton's parameter order. Only $$changed gets its lowest
        // bit set; $$changed1 and $$default are passed as stored.
        CarButtonsKt.StyledIconButton($icon, $label, $tint, $shape, $size, $enabled, $contentDescription, $onClick, $onLongClick, $modifier, $variant, composer, U.d_2.c0($$changed | 1), U.d_2.c0($$changed1), $$default);
        return kotlin.Unit.INSTANCE;
    }
}
