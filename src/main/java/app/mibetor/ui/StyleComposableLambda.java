/*
 * Holds a g0.o_2 value and a c0.b_2 style and, when invoked, draws the composable chosen by kind:
 * ReportCard for 0, PageLayout for 1 and ResultComposables.showCard for any other kind.
 */
package app.mibetor.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyleComposableLambda implements Function2 {
    public final int kind;
    public final g0.o_2 modifier;
    public final int changed;
    public final c0.b_2 style;

    public StyleComposableLambda(g0.o_2 modifier, c0.b_2 style, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        g0.o_2 modifier = this.modifier;
        int changed = this.changed;
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).getClass();
        switch (kind) {
            case 0:
                // All three calls take the modifier and style in that order plus the low-bit-set
                // changed, so a stored 6 arrives as c0(7).
                ReportComposablesKt.ReportCard(modifier, this.style, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            case 1:
                FuelScreenKt.PageLayout(modifier, this.style, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            default:
                ResultComposables.showCard(modifier, this.style, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
