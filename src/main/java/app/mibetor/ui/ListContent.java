/*
 * Defers one of five screens or sections, chosen by kind, each taking a subject, three more
 * objects and flags. The three constructors fill the handler, action and extra slots in different
 * orders, and invoke casts each slot to the type its target needs. A constructor paired with a
 * kind whose casts don't fit it therefore throws ClassCastException.
 */
package app.mibetor.ui;

import app.dashboard.CarPreviewCard;
import app.dashboard.GhostCardLayout;
import app.tips.SetupScreens;
import app.ui.compose2.ComposeScreens;
import java.util.List;

public final class ListContent implements M3.p_2 {
    public final int kind;
    public final Object subject;
    public final Object extra;
    public final Object handler;
    public final Object action;
    public final int changedFlags;

    /**
     * Always builds kind 1, for CarFitCard.
     */
    public ListContent(g0.o_2 modifier, GhostCardLayout ghostCardLayout, M3.l_2 function1, M3.a_2 callback, int i) {
        this.kind = 1;
        this.subject = modifier;
        this.extra = ghostCardLayout;
        this.handler = function1;
        this.action = callback;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch sets bit 1 of the flags and passes them through U.d_2.c0 before the call.
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
                // TripScreen gets action before extra. Both are M3.a_2, so swapping those slots
                // silently swaps the two callbacks.
                TripScreenKt.TripScreen((MibeTorUiState) this.subject, (M3.a_2) this.action, (M3.a_2) this.extra, (M3.l_2) this.handler, composer, iUpdateChangedFlags);
                return z3.B_2.a;
            case 1:
                U.m_2 composer2 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = U.d_2.c0(this.changedFlags | 1);
                CarPreviewCard.CarFitCard((g0.o_2) this.subject, (GhostCardLayout) this.extra, (M3.l_2) this.handler, (M3.a_2) this.action, composer2, iUpdateChangedFlags2);
                return z3.B_2.a;
            case 2:
                U.m_2 composer3 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = U.d_2.c0(this.changedFlags | 1);
                SetupScreens.PermissionsScreen((List) this.subject, (M3.l_2) this.handler, (M3.a_2) this.action, (M3.a_2) this.extra, composer3, iUpdateChangedFlags3);
                return z3.B_2.a;
            case 3:
                U.m_2 composer4 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = U.d_2.c0(this.changedFlags | 1);
                // Kind 3 casts action and extra to List and handler to g0.o_2, which fits the
                // all-Object constructor's order: subject, action, extra, handler.
                ComposeScreens.MapAndMusicSection((O0.q_2) this.subject, (List) this.action, (List) this.extra, (g0.o_2) this.handler, composer4, iUpdateChangedFlags4);
                return z3.B_2.a;
            default:
                U.m_2 composer5 = (U.m_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags5 = U.d_2.c0(this.changedFlags | 1);
                ComposeScreens.TripsList((p3.f_2) this.subject, (M3.l_2) this.handler, (M3.a_2) this.action, (M3.a_2) this.extra, composer5, iUpdateChangedFlags5);
                return z3.B_2.a;
        }
    }

    /**
     * Maps arguments as subject, handler, action, extra, then flags and kind.
     */
    public ListContent(Object obj, M3.l_2 function1, M3.a_2 callback, M3.a_2 callback2, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.handler = function1;
        this.action = callback;
        this.extra = callback2;
        this.changedFlags = i;
    }

    /**
     * Maps arguments as subject, action, extra, handler, then flags and kind.
     */
    public ListContent(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.action = obj2;
        this.extra = obj3;
        this.handler = obj4;
        this.changedFlags = i;
    }
}
