/*
 * On invoke, renders one of five single-string composables chosen by kind. Kinds 0 and 1 use the
 * section titles from ReportComposablesKt and FuelScreenKt, and kinds 2 and 3 use a caption from
 * ResultComposables or ComposeScreens. Any other kind uses VersionFooter. Each branch casts the
 * first argument to U.m_2 itself and forwards the stored text with the low-bit-set changed value.
 */
package app.mibetor.ui;

import app.ui.compose2.ComposeScreens;
import app.ui.compose2.DashboardKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringComposableLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final String text;

    /**
     * Parameters arrive as changed, kind, text, which differs from the field order.
     */
    public StringComposableLambda(int changed, int kind, String text) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Every branch, including the default, repeats the same cast and Integer check, so a null
        // or non-Integer flags value throws whatever kind is stored.
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) composerArg;
                ((Integer) flagsArg).intValue();
                ReportComposablesKt.SectionTitle(this.text, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                U.m_2 composer2 = (U.m_2) composerArg;
                ((Integer) flagsArg).intValue();
                FuelScreenKt.SectionTitle(this.text, composer2, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                U.m_2 composer3 = (U.m_2) composerArg;
                ((Integer) flagsArg).intValue();
                ResultComposables.showCaption(this.text, composer3, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                U.m_2 composer4 = (U.m_2) composerArg;
                ((Integer) flagsArg).intValue();
                ComposeScreens.Caption(this.text, composer4, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            default:
                U.m_2 composer5 = (U.m_2) composerArg;
                ((Integer) flagsArg).intValue();
                DashboardKt.VersionFooter(this.text, composer5, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
