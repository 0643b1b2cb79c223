package app.license2;

import app.ui.compose2.ScreenComposables;
import app.ui.compose2.ComposeScreens;
import app.ui.compose2.UiSupport;

public final class ComposeAction3 implements M3.Function2 {
    public final int kind;
    public final M3.Function0 first;
    public final M3.Function0 second;
    public final int flags;

    public ComposeAction3(M3.Function0 first, M3.Function0 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        // Kinds 0 to 2 render the probe help, settings header and trips header. Any other value
        // renders the info dialog. first and second go in the same order to all four.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                U.Composer composer = (U.Composer) obj;
                changed = U.d_2.c0(this.flags | 1);
                ScreenComposables.ProbeHelp(this.first, this.second, composer, changed);
                return z3.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                U.Composer composer2 = (U.Composer) obj;
                changed = U.d_2.c0(this.flags | 1);
                UiSupport.SettingsHeader(this.first, this.second, composer2, changed);
                return z3.Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                U.Composer composer3 = (U.Composer) obj;
                changed = U.d_2.c0(this.flags | 1);
                ComposeScreens.TripsHeader(this.first, this.second, composer3, changed);
                return z3.Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                U.Composer composer4 = (U.Composer) obj;
                changed = U.d_2.c0(this.flags | 1);
                UiSupport.InfoDialog(this.first, this.second, composer4, changed);
                return z3.Unit.INSTANCE;
        }
    }
}
