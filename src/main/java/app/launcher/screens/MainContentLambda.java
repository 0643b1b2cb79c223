/*
 * Restart callback that recomposes MainActivity's update content with the UpdateState and changed
 * mask it was created with. Compose calls invoke with a composer and an int, and every id takes
 * the same path into updateContent.
 */
package app.launcher.screens;

import br.app.vrum.launcher.MainActivity;

import update.UpdateState;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MainContentLambda implements Function2 {
    public final int getSafeValue;
    public final MainActivity activity;
    public final UpdateState updateState;
    public final int changed;

    public MainContentLambda(MainActivity mainActivity, UpdateState updateState, int changed, int id) {
        this.getSafeValue = id;
        this.activity = mainActivity;
        this.updateState = updateState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.getSafeValue;
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int key = MainActivity.recomposeKey;
        switch (id) {
            case 0:
                // Bit 0 of the stored mask is set before updateChangedFlags sees it, so a stored
                // mask of 4 goes in as 5.
                this.activity.updateContent(this.updateState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                this.activity.updateContent(this.updateState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                this.activity.updateContent(this.updateState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
