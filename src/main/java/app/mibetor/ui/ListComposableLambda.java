/*
 * Defers a call to TripScreenKt.SavedTripsList with a captured list, a g0.o_2 value and the
 * changed count, and supplies the first argument when invoked. The kind 0 branch and the default
 * make that same call, so kind does not change the result.
 */
package app.mibetor.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListComposableLambda implements Function2 {
    public final int kind;
    public final List items;
    public final int changed;
    public final g0.o_2 modifier;

    public ListComposableLambda(List list, g0.o_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.items = list;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        List list = this.items;
        g0.o_2 modifier = this.modifier;
        int changed = this.changed;
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                // The low bit of changed is set before U.d_2.c0, so a stored 2 becomes 3.
                TripScreenKt.SavedTripsList(list, modifier, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            default:
                TripScreenKt.SavedTripsList(list, modifier, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
