/*
 * Holds every argument for one CarWheelRenderKt.CarWheels call so that it can run later as a
 * two-argument function. invoke takes a U.m_2 from its first argument and checks that the second
 * is an Integer while ignoring its value. It then forwards the stored fields in constructor order,
 * together with two flag words passed through U.d_2.c0.
 */
package app.ui3;

import app.car.LauncherEvent;
import app.car.LauncherState;

public final class ImageLoadCall implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke; it is the last constructor parameter although it is assigned
     * first, and both branches make the same CarWheels call.
     */
    public final int variant;
    public final String label;
    public final long primaryValue;
    public final LauncherEvent event;
    public final int index;
    public final n0.u_2 graphic;
    public final long secondaryValue;
    public final boolean enabled;
    public final boolean selected;
    public final g0.o_2 modifier;
    public final LauncherState state;
    public final long tertiaryValue;
    public final M3.a_2 primaryAction;
    public final M3.a_2 secondaryAction;
    public final M3.a_2 tertiaryAction;
    public final M3.l_2 resultCallback;
    /**
     * Passed to U.d_2.c0 with its lowest bit set, so a stored 6 goes in as 7 and a stored 7 stays
     * 7.
     */
    public final int changedFlags;
    /**
     * Passed to U.d_2.c0 unchanged, after changedFlags.
     */
    public final int changedFlags1;

    public ImageLoadCall(String label, long primaryValue, LauncherEvent event, int index, n0.u_2 graphic, long secondaryValue, boolean enabled, boolean selected, g0.o_2 modifier, LauncherState state, long tertiaryValue, M3.a_2 primaryAction, M3.a_2 secondaryAction, M3.a_2 tertiaryAction, M3.l_2 resultCallback, int changedFlags, int changedFlags1, int variant) {
        this.variant = variant;
        this.label = label;
        this.primaryValue = primaryValue;
        this.event = event;
        this.index = index;
        this.graphic = graphic;
        this.secondaryValue = secondaryValue;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.state = state;
        this.tertiaryValue = tertiaryValue;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.resultCallback = resultCallback;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                int changed = U.d_2.c0(this.changedFlags | 1);
                int changed2 = U.d_2.c0(this.changedFlags1);
                LauncherState launcherState = this.state;
                M3.a_2 action = this.tertiaryAction;
                M3.l_2 callback = this.resultCallback;
                // The argument order must match CarWheels exactly: eighteen values, with the U.m_2
                // and the two flag words last.
                CarWheelRenderKt.CarWheels(this.label, this.primaryValue, this.event, this.index, this.graphic, this.secondaryValue, this.enabled, this.selected, this.modifier, launcherState, this.tertiaryValue, this.primaryAction, this.secondaryAction, action, callback, composer, changed, changed2);
                return kotlin.Unit.INSTANCE;
            default:
                int changed3 = U.d_2.c0(this.changedFlags | 1);
                int changed4 = U.d_2.c0(this.changedFlags1);
                M3.a_2 action2 = this.tertiaryAction;
                M3.l_2 callback2 = this.resultCallback;
                CarWheelRenderKt.CarWheels(this.label, this.primaryValue, this.event, this.index, this.graphic, this.secondaryValue, this.enabled, this.selected, this.modifier, this.state, this.tertiaryValue, this.primaryAction, this.secondaryAction, action2, callback2, composer, changed3, changed4);
                // Unit is returned whichever branch runs.
                return kotlin.Unit.INSTANCE;
        }
    }
}
