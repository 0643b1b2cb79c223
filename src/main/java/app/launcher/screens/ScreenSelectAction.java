/*
 * Click action that reports a chosen feature together with its screen to an onSelect callback,
 * picking the pair by an id fixed at construction.
 */
package app.launcher.screens;

import app.license.LicenseFeature;

import br.app.vrum.launcher.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScreenSelectAction implements Function0 {
    public final int getSafeValue;
    public final Function2 onSelect;

    public ScreenSelectAction(Function2 onSelect, int id) {
        this.getSafeValue = id;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Id 0 sends GARAGE, 1 sends CAR_SCAN, and any other id, including negatives, sends
        // THEMES, so every id reaches onSelect with a matching pair.
        switch (this.getSafeValue) {
            case 0: {
                int key = MainActivity.recomposeKey;
                this.onSelect.invoke(LicenseFeature.GARAGE, LicenseResponse.GARAGE);
                return unit;
            }
            case 1: {
                int key = MainActivity.recomposeKey;
                this.onSelect.invoke(LicenseFeature.CAR_SCAN, LicenseResponse.CAR_SCAN);
                return unit;
            }
            default: {
                int key = MainActivity.recomposeKey;
                this.onSelect.invoke(LicenseFeature.THEMES, LicenseResponse.THEMES);
                return unit;
            }
        }
    }
}
