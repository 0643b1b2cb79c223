/*
 * Click action bound to a MainActivity, with the action chosen by an integer id given at
 * construction. invoke switches on that id to start another activity, hide or dismiss the
 * activity's app state, or install an update, and it returns Unit in every case.
 */
package app.launcher.screens;

import android.content.Intent;

import br.app.vrum.launcher.MainActivity;
import br.app.vrum.launcher.NavModeActivity;
import br.app.vrum.launcher.PanelActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MainActivityNavAction implements Function0 {
    public final int getSafeValue;
    public final MainActivity activity;

    public MainActivityNavAction(MainActivity mainActivity, int id) {
        this.getSafeValue = id;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Mapping: 0 opens PanelActivity, 1 opens NavModeActivity, 2 hides the app state, 3 and 4
        // both call installUpdate, and 5 or any other id, such as -1 or 9, dismisses the app
        // state.
        switch (this.getSafeValue) {
            case 0: {
                int key = MainActivity.recomposeKey;
                MainActivity mainActivity = this.activity;
                mainActivity.startActivity(new Intent(mainActivity, PanelActivity.class));
                return unit;
            }
            case 1: {
                int key = MainActivity.recomposeKey;
                MainActivity mainActivity = this.activity;
                mainActivity.startActivity(new Intent(mainActivity, NavModeActivity.class));
                return unit;
            }
            case 2: {
                int key = MainActivity.recomposeKey;
                this.activity.getAppState().setVisible(false);
                return unit;
            }
            case 3: {
                int key = MainActivity.recomposeKey;
                this.activity.installUpdate();
                return unit;
            }
            case 4: {
                int key = MainActivity.recomposeKey;
                this.activity.installUpdate();
                return unit;
            }
            case 5: {
                int key = MainActivity.recomposeKey;
                this.activity.getAppState().dismiss();
                return unit;
            }
            default: {
                int key = MainActivity.recomposeKey;
                this.activity.getAppState().dismiss();
                return unit;
            }
        }
    }
}
