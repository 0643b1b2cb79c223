/*
 * Click action over two screen states, a pending one and the current one, with its behaviour
 * chosen by an id fixed at construction.
 */
package app.launcher.screens;

import androidx.compose.runtime.MutableState;

import br.app.vrum.launcher.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ScreenStateUpdate implements Function0 {
    public final int getSafeValue;
    public final MutableState pendingScreen;
    public final MutableState currentScreen;

    public ScreenStateUpdate(MutableState pendingScreen, MutableState currentScreen, int id) {
        this.getSafeValue = id;
        this.pendingScreen = pendingScreen;
        this.currentScreen = currentScreen;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.getSafeValue) {
            case 0: {
                int key = MainActivity.recomposeKey;
                // Id 0 copies the pending screen into the current one; if the pending state holds
                // null, the current state becomes null too.
                this.currentScreen.setValue((LicenseResponse) this.pendingScreen.getValue());
                return unit;
            }
            default: {
                int key = MainActivity.recomposeKey;
                // Any other id clears the pending screen before showing SETTINGS, so no earlier
                // pending choice remains afterwards.
                this.pendingScreen.setValue(null);
                this.currentScreen.setValue(LicenseResponse.SETTINGS);
                return unit;
            }
        }
    }
}
