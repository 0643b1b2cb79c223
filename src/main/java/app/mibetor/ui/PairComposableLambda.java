/*
 * Holds a DrivePhase and a MibeTorTripSummary and, when invoked with the first argument and flags,
 * renders one of two trip composables with them. Kind 0 selects TripMetricsPanel and every other
 * kind selects TripStatusHeader, both receiving phase before summary.
 */
package app.mibetor.ui;

import app.car.MibeTorTripSummary;
import app.car.DrivePhase;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairComposableLambda implements Function2 {
    public final int kind;
    public final DrivePhase phase;
    public final int changed;
    public final MibeTorTripSummary summary;

    public PairComposableLambda(DrivePhase drivePhase, MibeTorTripSummary mibeTorTripSummary, int changed, int kind) {
        this.kind = kind;
        this.phase = drivePhase;
        this.summary = mibeTorTripSummary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        DrivePhase drivePhase = this.phase;
        int changed = this.changed;
        MibeTorTripSummary mibeTorTripSummary = this.summary;
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                TripScreenKt.TripMetricsPanel(drivePhase, mibeTorTripSummary, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
            default:
                // The default covers every kind except 0, so kind 1 and any other value reach
                // TripStatusHeader.
                TripScreenKt.TripStatusHeader(drivePhase, mibeTorTripSummary, composer, U.d_2.c0(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
