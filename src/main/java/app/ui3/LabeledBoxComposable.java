package app.ui3;

import app.ui.theme.AppColors;

public final class LabeledBoxComposable implements kotlin.jvm.functions.Function2 {
    public final boolean $available;
    public final t0.f_2 $icon;
    public final String $label;

    public LabeledBoxComposable(String s, t0.f_2 icon, boolean flag) {
        $available = flag;
        $icon = icon;
        $label = s;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        U.m_2 composer = (U.m_2) obj;
        U.q_2 composerImpl;
        // When the low two bits equal 2 and D() returns true, nothing is drawn and R() is called
        // instead.
        if ((((Number) obj1).intValue() & 3) == 2 && (composerImpl = (U.q_2) composer).D()) {
            composerImpl.R();
        } else {
            // The colour depends only on $available.
            long tint = $available ? AppColors.ACTIVE : AppColors.INACTIVE;
            g0.o_2 modifier = androidx.compose.foundation.layout.c_2.m(g0.l_2.a, 18);
            R.D_2.a($icon, $label, modifier, tint, composer, 384, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
