/*
 * Drives an AnimationDrawable's frames with an ObjectAnimator on its "currentIndex" property. It
 * runs from the first frame to the last, or from the last to the first when backwards is set,
 * paced by a FrameInterpolator filled with the per-frame durations. onRefresh starts the animator,
 * onEnter reverses it, onLeave cancels it, and canReverse reports the flag given at construction.
 */
package app.animation;

import app.ui.compose2.ComposeScreens;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class ObjectAnimatorFrames extends ComposeScreens {
    public final ObjectAnimator animator;
    public final boolean reversed;

    public ObjectAnimatorFrames(AnimationDrawable animationDrawable, boolean backwards, boolean reversed) {
        FrameInterpolator interpolator;
        int endFrame;
        int frameDuration;
        // With 5 frames this is 4: forward runs 0 to 4, backwards runs 4 to 0.
        int startFrame = animationDrawable.getNumberOfFrames() - 1;
        if (!backwards) {
            endFrame = startFrame;
            startFrame = 0;
        } else {
            endFrame = 0;
        }
        FrameInterpolator frameInterpolator = new FrameInterpolator();
        interpolator = frameInterpolator;
        int frameCount = animationDrawable.getNumberOfFrames();
        interpolator.frameCount = frameCount;
        int[] durations = interpolator.frameDurations;
        if (durations == null || durations.length < frameCount) {
            interpolator.frameDurations = new int[frameCount];
        }
        int[] frameDurations = interpolator.frameDurations;
        int total = 0;
        for (int frame = 0; frame < frameCount; frame++) {
            // When backwards, durations are read in reverse so entry 0 is the frame shown first.
            // For example, 100, 200, 300 become 300, 200, 100, for a total of 600.
            frameDuration = animationDrawable.getDuration(backwards ? (frameCount - frame) - 1 : frame);
            frameDurations[frame] = frameDuration;
            total += frameDuration;
        }
        interpolator.totalDuration = total;
        ObjectAnimator ofInt = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{startFrame, endFrame});
        // With auto-cancel on, starting another ObjectAnimator on the same target and property
        // cancels this one.
        ofInt.setAutoCancel(true);
        ofInt.setDuration(frameInterpolator.totalDuration);
        ofInt.setInterpolator(frameInterpolator);
        this.reversed = reversed;
        this.animator = ofInt;
    }

    @Override
    public final boolean canReverse() {
        return this.reversed;
    }

    @Override
    public final void onEnter() {
        this.animator.reverse();
    }

    @Override
    public final void onRefresh() {
        this.animator.start();
    }

    @Override
    public final void onLeave() {
        this.animator.cancel();
    }
}
