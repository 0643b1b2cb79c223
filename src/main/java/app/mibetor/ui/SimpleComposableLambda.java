/*
 * Wraps a MibeTorTripSummary so that invoke can render it later with the first argument it is
 * given. Kind 0 draws TripStatsSummary and every other kind draws TripDetailsLink.
 */
package app.mibetor.ui;

import app.car.MibeTorTripSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleComposableLambda implements Function2 {
    public final int kind;
    public final MibeTorTripSummary summary;
    public final int changed;

    public SimpleComposableLambda(MibeTorTripSummary mibeTorTripSummary, int changed, int kind) {
        this.kind = kind;
        this.summary = mibeTorTripSummary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        MibeTorTripSummary mibeTorTripSummary = this.summary;
        int changed = this.changed;
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                // The stored changed gets its low bit set before U.d_2.c0; for example, 0 becomes
                // 1.
                TripScreenKt.TripStatsSummary(mibeTorTripSummary, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            default:
                TripScreenKt.TripDetailsLink(mibeTorTripSummary, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
