/*
 * Compose content that shows text about a licensed feature, with the wording chosen by a variant
 * number fixed at construction. Any nonzero variant shows the feature's description, followed by a
 * fixed paragraph about a lifetime, one-time-payment license activated in Settings. Variant 0
 * shows the feature title followed by a sentence saying it belongs to the full version.
 */
package app.launcher.screens;

import app.launcher.ui.MaterialCalls;

import kotlin.Unit;

import app.license.LicenseFeature;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class LicenseInfoContent implements Function2 {
    public final LicenseFeature $productTitle;
    public final int variant;

    public LicenseInfoContent(LicenseFeature licenseFeature, int variant) {
        this.variant = variant;
        this.$productTitle = licenseFeature;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        if (variant != 0) {
            Unit unit = Unit.INSTANCE;
            Composer composer = (Composer) obj;
            // The text is emitted unless the low two bits of the changed mask equal 2 and the
            // composer is skipping. For example, a mask of 2 while skipping jumps to the group
            // end, but a mask of 0 always draws.
            if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                MaterialCalls.Text(String.join("", this.$productTitle.description,
                        "\n\nLicença vitalícia, pagamento único. Ative sua chave em Configurações."),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 131070);
                return unit;
            }
            ((ComposerImpl) composer).skipToGroupEnd();
            return unit;
        }
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            MaterialCalls.Text(String.join("", this.$productTitle.title, " é da versão completa"), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return unit;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
        return unit;
    }
}
