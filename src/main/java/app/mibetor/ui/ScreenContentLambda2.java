/*
 * Stores three values in the slots first, second and third and, on invoke, dispatches on kind to
 * one of seventeen composable calls, casting each slot to what that branch expects. The four
 * constructors differ in which parameter fills which slot, so a caller must pick the one whose
 * order matches how the chosen branch reads the slots. The last constructor fixes kind 14 and
 * fills the slots the way InfoRow reads them.
 */
package app.mibetor.ui;

import app.car.DrivePhase;
import app.car.DrivingSettings;
import app.car.Trip;
import app.dashboard.CarNameFit;
import app.dashboard.CarStatusPanel;
import app.license2.SystemSectionState;
import app.tutorial.PlayerState;
import app.tutorial.TutorialChapter;
import app.tutorial.TutorialScreens;
import app.ui.AppUtils;
import app.ui.VrumUtils;
import app.ui.compose2.ComposeScreens;
import app.ui.compose2.ScreenComposables;
import app.ui.compose2.UiSupport;
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel;
import br.app.vrum.launcher.presentation.garage.GarageViewModel;
import br.app.vrum.launcher.presentation.settings.SettingsViewModel;
import br.app.vrum.launcher.presentation.trips.TripsViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Despite the declaration order, third is often read before second: most branches pass first,
     * third, second to their composable.
     */
    public final Object third;
    public final int changed;

    /**
     * Fills the slots in parameter order, with the callback landing in third.
     */
    public ScreenContentLambda2(Object first, Object second, Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = callback;
        this.changed = changed;
    }

    /**
     * Takes first, third, second, so its parameters line up directly with branches that read
     * first, then third, then second.
     */
    public ScreenContentLambda2(Object first, Object third, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    /**
     * The trailing boolean is never stored. Without it, this constructor would have the same
     * parameter types as the one above, which Java does not allow. Its parameters map to third,
     * first, second, the order kinds 6 and 9 read.
     */
    public ScreenContentLambda2(Object third, Object first, Object second, int changed, int kind, boolean reordered) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Fixed to kind 14: the infoItem goes to second and the label to first, and invoke passes them
     * back to AppUtils.InfoRow as second, first, third.
     */
    public ScreenContentLambda2(t0.f_2 infoItem, String label, Function0 callback, int changed) {
        this.kind = 14;
        this.second = infoItem;
        this.first = label;
        this.third = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        U.m_2 composer = (U.m_2) composerArg;
        Integer num = (Integer) flagsArg;
        switch (this.kind) {
            case 0:
                // Whether a branch calls getClass or intValue on the flags, the effect is the same
                // Integer cast and null check, with the value unused.
                num.getClass();
                ScreenComposables.Snackbar((String) this.first, (Function0) this.third, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                AppUtils.DismissableDialog((MibeTorUiState) this.first, (Function0) this.third, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                VrumUtils.MibeTorScreen((MibeTorViewModel) this.first, (Function0) this.third, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                TripScreenKt.TripActionButton((DrivePhase) this.first, (Function0) this.third, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                ScreenComposables.GarageScreen((GarageViewModel) this.first, (Function0) this.third, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                CarStatusPanel.showStatusText((String) this.first, (CarNameFit) this.third, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                // With the reordered constructor called as (a, b, c, ...), a goes to third, b to
                // first and c to second, so NavAppChooser receives a, b, c in that order.
                AppUtils.NavAppChooser((Function0) this.third, (Function0) this.first, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                num.intValue();
                // Kinds 7 and 15 are the only branches that read the slots in stored order first,
                // second, third, so the first constructor lines them up directly.
                ScreenComposables.AppList((List) this.first, (Function1) this.second, (Function0) this.third, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                num.getClass();
                UiSupport.SettingsScreen((SettingsViewModel) this.first, (Function0) this.third, (SystemSectionState) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                num.intValue();
                // Kind 9 also starts from third, so its DrivingSettings must sit in third and its
                // String in first.
                UiSupport.AboutSection((DrivingSettings) this.third, (String) this.first, (o.l1_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                num.getClass();
                ComposeScreens.SoundSection((O0.q_2) this.first, (Function1) this.third, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                num.getClass();
                UiSupport.SettingsRoute((SettingsViewModel) this.first, (Function0) this.third, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                num.getClass();
                ComposeScreens.TripsScreen((TripsViewModel) this.first, (Function0) this.third, (Function1) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                num.intValue();
                ComposeScreens.ReadingRow((Trip) this.first, (Function0) this.third, (Function0) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                num.intValue();
                AppUtils.InfoRow((t0.f_2) this.second, (String) this.first, (Function0) this.third, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                num.intValue();
                TutorialScreens.ErrorSteps((TutorialChapter) this.first, (PlayerState) this.second, (Function0) this.third, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 through 15 ends here and is treated as a String, a
                // Function1 and a g0.o_2.
                num.getClass();
                TutorialScreens.TutorialTabRow((String) this.first, (Function1) this.third, (g0.o_2) this.second, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
