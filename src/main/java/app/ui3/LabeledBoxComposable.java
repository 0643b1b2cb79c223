/*
 * Draws one 18 dp icon, passing $label along with it, tinted AppColors.ACTIVE when $available is
 * true and AppColors.INACTIVE otherwise.
 */
package app.ui3;

import app.ui.theme.AppColors;

public final class LabeledBoxComposable implements kotlin.jvm.functions.Function2 {
    public final boolean $available;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final String $label;

    public LabeledBoxComposable(String s, androidx.compose.ui.graphics.vector.ImageVector icon, boolean flag) {
        $available = flag;
        $icon = icon;
        $label = s;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        androidx.compose.runtime.ComposerImpl composerImpl;
        // The cast to ComposerImpl happens only when the low two bits equal 2. If the composer is
        // then skipping, nothing is drawn and the group is skipped.
        if ((((Number) obj1).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            long tint = $available ? AppColors.ACTIVE : AppColors.INACTIVE;
            androidx.compose.ui.Modifier modifier = ComposeWrappers.sizeDp(androidx.compose.ui.Modifier.Companion, 18);
            ComposeWrappers.iconTinted($icon, $label, modifier, tint, composer, 384, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
