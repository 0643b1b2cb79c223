/*
 * Defers ReportComposablesKt.FaultSection with a captured title, list and changed count until
 * invoke supplies the first argument. All three branches, kind 0, kind 1 and any other value, make
 * the identical call, so kind has no effect on the output.
 */
package app.mibetor.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListStringComposableLambda implements Function2 {
    public final int kind;
    public final String title;
    public final int changed;
    public final List faults;

    public ListStringComposableLambda(String title, List list, int changed, int kind) {
        this.kind = kind;
        this.title = title;
        this.faults = list;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        String title = this.title;
        List list = this.faults;
        int changed = this.changed;
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                // changed | 1 sets the lowest bit before U.d_2.c0: a stored 2 becomes 3, while a
                // stored 3 stays 3.
                ReportComposablesKt.FaultSection(title, list, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            case 1:
                ReportComposablesKt.FaultSection(title, list, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            default:
                ReportComposablesKt.FaultSection(title, list, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
