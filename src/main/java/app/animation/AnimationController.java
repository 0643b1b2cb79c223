/*
 * Starts the wrapped Animatable in onRefresh and stops it in onLeave, overriding those
 * ComposeScreens hooks. The mode fixed at construction picks the call path: 0 calls start or stop
 * through the Animatable interface, while any other value first casts the target to b2.e_2. A
 * target that is not that type then fails with ClassCastException.
 */
package app.animation;

import app.ui.compose2.ComposeScreens;

import android.graphics.drawable.Animatable;

public final class AnimationController extends ComposeScreens {
    public final int mode;
    public final Animatable target;

    public AnimationController(Animatable target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        int selectedMode = this.mode;
        Animatable animatable = this.target;
        switch (selectedMode) {
            case 0:
                animatable.start();
                return;
            default:
                ((b2.e_2) animatable).start();
                return;
        }
    }

    @Override
    public final void onLeave() {
        int selectedMode = this.mode;
        Animatable animatable = this.target;
        switch (selectedMode) {
            case 0:
                animatable.stop();
                return;
            default:
                ((b2.e_2) animatable).stop();
                return;
        }
    }
}
