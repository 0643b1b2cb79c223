/*
 * Supplies the bodies of eight buttons as composable lambdas that differ only in the content they
 * show and, for kind 4, in their colours. Kinds 0 to 3, 5, 6 and the default branch all call
 * R.g0_2.d with the stored click action and a fixed content object: scan, menu, menu dialog,
 * settings, premium secondary, and the first and second tutorial contents. Kind 4 instead builds
 * colours from AppColors.primary and AppColors.onPrimary and calls R.g0_2.b with the premium
 * primary content. Every branch first checks the Compose skip condition, so an unchanged call does
 * not emit its button again.
 */
package app.mibetor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.menu.MenuButtonContent;
import app.menu.MenuDialogContent;
import app.premium.PremiumButtonContent;
import app.settings.SettingsButtonContent;
import app.theme.AppColors;
import app.tutorial.TutorialButtonContent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final int kind;
    /**
     * The click action is handed unchanged to the button in every branch and is never called here.
     */
    public final Function0 onClick;

    public IconLambda(Function0 onClick, int kind) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // The low two bits of the second argument hold Compose's changed state for this
                // lambda, and 2 means the caller reported nothing changed. Only in that case, and
                // only while the composer is skipping, does skipToGroupEnd keep the previous
                // output and return. For example, 2 & 3 == 2 can skip, but 3 & 3 == 3 always emits
                // the button.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // Across the branches that call R.g0_2.d, only onClick and the content object
                // change; the nulls, the false and the two trailing integers are identical in
                // each.
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, ScanButtonContent.buttonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            // Kinds 1, 2 and 3 repeat case 0 exactly except for the content object.
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, MenuButtonContent.buttonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, MenuDialogContent.buttonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, SettingsButtonContent.buttonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                B.k0_2 defaultPadding = R.l_2.a;
                // This is the only branch that computes colours. It passes them in the fifth
                // argument slot of R.g0_2.b, where the other branches pass null, and its last
                // integer differs from the one used in the other calls.
                R.k_2 colors = R.l_2.a(AppColors.primary, AppColors.onPrimary, composer, 12);
                R.g0_2.b(onClick, null, false, null, colors, null, null, null, null, PremiumButtonContent.primaryButtonContent, composer, 805306368, 494);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // Kind 5 uses the premium secondary content with the plain call, with no colours
                // computed.
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, PremiumButtonContent.secondaryButtonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, TutorialButtonContent.firstButtonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 to 6 falls here and shows the second tutorial content.
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                R.g0_2.d(onClick, null, false, null, null, null, null, null, null, TutorialButtonContent.secondButtonContent, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
