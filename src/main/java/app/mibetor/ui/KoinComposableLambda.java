/*
 * Holds two captured values and a changed count and, on invoke, dispatches on kind to one of
 * twenty-one composable calls, casting first and second to the types that branch expects. Most
 * branches pass the first argument on, set the low bit of changed through U.d_2.c0 and return
 * Unit. Kinds 14 and 15 instead forward changed unaltered, hand over the incoming flags and return
 * whatever the Koin call returns.
 */
package app.mibetor.ui;

import app.car.AppShortcut;
import app.car.CarCheckup;
import app.car.TelemetrySnapshot;
import app.car.Trip;
import app.car.WindowTint;
import app.dashboard.CarPreviewCard;
import app.dashboard.GhostCarData;
import app.license2.NoteSection;
import app.license2.SystemSectionState;
import app.setup.SetupItem;
import app.tips.SetupScreens;
import app.tutorial.VideoPlayer;
import app.ui.AppUtils;
import app.ui.VrumUtils;
import app.ui.compose2.ComposeScreens;
import app.ui.compose2.DashboardKt;
import app.ui.compose2.ScreenComposables;
import app.vehicle.PerfTimer;
import app.vehicle.TimerState;
import br.app.vrum.launcher.presentation.nav.NavModeViewModel;
import br.app.vrum.launcher.presentation.panel.PanelViewModel;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;
import org.koin.core.KoinApplication;
import org.koin.core.scope.Scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KoinComposableLambda implements Function2 {
    public final int kind;
    /**
     * first and second have no fixed type, since each kind decides what they must be. A mismatch
     * shows up only as a ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;
    public final int changed;

    public KoinComposableLambda(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        U.m_2 composer = (U.m_2) composerArg;
        // The flags must be a non-null Integer in every branch. Most branches read and discard it,
        // and those calling getClass still throw on null.
        Integer num = (Integer) flagsArg;
        switch (this.kind) {
            case 0:
                num.intValue();
                // Kinds 0 to 13 and 16 and above share one pattern: cast the pair, call the
                // composable with changed | 1 passed through U.d_2.c0, and return Unit. With a
                // stored changed of 8, for instance, c0 receives 9.
                ReportComposablesKt.DiagnosticReport((B.A_2) this.first, (CarCheckup) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                FuelScreenKt.FuelResultScreen((MibeTorUiState) this.first, (Function2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                ResultComposables.showStatusRow((PerfStatus) this.first, (TimerState) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                // second must be a Long here; a null second passes the cast unchanged.
                ResultComposables.showElapsed((PerfTimer) this.first, (Long) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                ComposeScreens.DiagnosticsScreen((MibeTorUiState) this.first, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                // Kinds 5, 7, 12, 13, 16, 19 and the default each carry a g0.o_2 in one slot, and
                // the call reads it from the slot it was stored in (first for kind 16, second
                // otherwise).
                GearCardView.showGearCard((TelemetrySnapshot) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                ComposeScreens.WindowTintChip((WindowTint) this.first, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                num.intValue();
                CarPreviewCard.CarPreviewImage((GhostCarData) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                num.intValue();
                // Kinds 8 and 9 both pair a view model in first with a Function0 in second,
                // differing only in the model type and the screen called.
                AppUtils.NavModeSheet((NavModeViewModel) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                num.intValue();
                ScreenComposables.PanelScreen((PanelViewModel) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                num.intValue();
                ScreenComposables.CarListItem((AppShortcut) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                num.intValue();
                SetupScreens.ItemCard((SetupItem) this.first, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                num.intValue();
                DashboardKt.CategoryBlock((NoteSection) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                num.getClass();
                ScreenComposables.SystemScreen((SystemSectionState) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                // Kinds 14 and 15 differ from every other branch: the flags value is used and
                // forwarded, changed goes through without the low bit or c0, and the callee's
                // return value is returned instead of Unit.
                int applicationFlags = num.intValue();
                return KoinApplicationKt.d((KoinApplication) this.first, (Function2) this.second, this.changed, composer, applicationFlags);
            case 15:
                int scopeFlags = num.intValue();
                return KoinScopeKt.a((Scope) this.first, (Function2) this.second, this.changed, composer, scopeFlags);
            case 16:
                num.getClass();
                ComposeScreens.TitleText((g0.o_2) this.first, (String) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                num.intValue();
                ComposeScreens.ContentBox((Trip) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                num.intValue();
                // Kind 18 and the default both expect a VideoPlayer in first but call different
                // composables, with a Function0 or a g0.o_2 in second.
                AppUtils.FuelBar((VideoPlayer) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                num.getClass();
                VrumUtils.HelpButton((Function0) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Any kind not listed above, including negatives and values above 19, lands here,
                // so an out-of-range kind is cast as a VideoPlayer and g0.o_2 pair.
                num.getClass();
                ComposeScreens.MapView((VideoPlayer) this.first, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
