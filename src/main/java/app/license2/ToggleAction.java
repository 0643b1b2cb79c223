/*
 * Click handler holding one MutableState and a kind number; each invoke makes a single write to
 * that state chosen by the kind. The state is untyped, so each kind expects a value type: flipping
 * kinds need a Boolean already in place, while others store Boolean constants, a MainTab, a
 * LicenseResponse screen value or null. LicenseResponse here is the one imported from
 * app.launcher.screens, which in this file takes precedence over the app.license2 class of the
 * same name.
 */
package app.license2;

import app.launcher.screens.LicenseResponse;

// Each kind writes its own value into the held state.
public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * The caller must pass a state whose value type matches the kind; nothing here checks this.
     */
    public final androidx.compose.runtime.MutableState stateHolder;

    public ToggleAction(androidx.compose.runtime.MutableState mutableState, int kind) {
        this.kind = kind;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.stateHolder;

        switch (this.kind) {
            case 0:
                // Kinds 0, 4, 11, 12 and 16 flip the current value; a null value throws
                // NullPointerException, and a non-Boolean value throws ClassCastException.
                mutableState.setValue(!((Boolean) this.stateHolder.getValue()).booleanValue());
                return unit;
            case 1:
                // Kinds 1, 3, 6 and 13 store false and never read the previous value.
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
               // Kinds 2, 5 and 14 store true, as does the default branch.
               mutableState.setValue(Boolean.TRUE);
               return unit;
            case 3:
               mutableState.setValue(Boolean.FALSE);
               return unit;
            case 4:
                mutableState.setValue(!((Boolean) this.stateHolder.getValue()).booleanValue());
                return unit;
            case 5:
               mutableState.setValue(Boolean.TRUE);
               return unit;
            case 6:
               mutableState.setValue(Boolean.FALSE);
               return unit;
            case 7:
                // Kinds 7 and 8 choose a MainTab: NAV here and MUSIC next.
                mutableState.setValue(MainTab.NAV);
                return unit;
            case 8:
                mutableState.setValue(MainTab.MUSIC);
                return unit;
            case 9:
                // Kinds 9, 10, 15, 25 and 26 clear the state to null.
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(null);
                return unit;
            case 11:
                mutableState.setValue(!((Boolean) this.stateHolder.getValue()).booleanValue());
                return unit;
            case 12:
                mutableState.setValue(!((Boolean) this.stateHolder.getValue()).booleanValue());
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                mutableState.setValue(null);
                return unit;
            case 16:
                mutableState.setValue(!((Boolean) this.stateHolder.getValue()).booleanValue());
                return unit;
            case 17:
                // Kinds 17 to 24 set a screen value: TRIPS, SETTINGS, HOME for kinds 19 to 23,
                // then PERMISSIONS.
                mutableState.setValue(LicenseResponse.TRIPS);
                return unit;
            case 18:
                mutableState.setValue(LicenseResponse.SETTINGS);
                return unit;
            case 19:
                mutableState.setValue(LicenseResponse.HOME);
                return unit;
            case 20:
                mutableState.setValue(LicenseResponse.HOME);
                return unit;
            case 21:
                mutableState.setValue(LicenseResponse.HOME);
                return unit;
            case 22:
                mutableState.setValue(LicenseResponse.HOME);
                return unit;
            case 23:
                mutableState.setValue(LicenseResponse.HOME);
                return unit;
            case 24:
                mutableState.setValue(LicenseResponse.PERMISSIONS);
                return unit;
            case 25:
                mutableState.setValue(null);
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            // Any kind outside 0 to 26, negative values included, stores true.
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
