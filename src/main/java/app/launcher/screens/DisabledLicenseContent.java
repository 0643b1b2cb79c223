package app.launcher.screens;

import kotlin.jvm.functions.Function2;
import app.launcher.ui.MaterialCalls;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;

/**
 * Stateless content with a single shared instance. It is the content of
 * NavigationItems.mibeTorTabItem.
 */
public final class DisabledLicenseContent implements Function2 {
    public static final DisabledLicenseContent instance = new DisabledLicenseContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        // Draw the text unless the composer allows skipping this group
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            MaterialCalls.Text("Licença desativada", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070);
            return unit;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
        return unit;
    }
}
