/*
 * Composable content lambda that runs inside a BoxWithConstraints scope. It turns the scope's
 * maximum size into a width and height by dividing by the captured density. It then remembers two
 * callbacks built around the shared MutableState holders. Finally it calls
 * LauncherScreenKt.VehicleScreen with those values and every captured callback. When the changed
 * mask shows no change and the composer is skipping, the group is skipped instead.
 */
package app.launcher.ui;

import app.car.CarBrand;
import app.mibetor.ui.FlagUpdateAction;
import app.mibetor.ui.StateSetterLambda;
import app.dashboard.CarTheme;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import static app.launcher.ui.MaterialCalls.endAndRemembered;
import static app.launcher.ui.MaterialCalls.maxWidthOf;
import static app.launcher.ui.MaterialCalls.maxHeightOf;

public final class ScreenContentLambda implements Function2 {

    public final LauncherUiState state;

    public final CarTheme theme;

    public final CarBrand brand;

    public final long accentColor;

    /**
     * Scope of the enclosing BoxWithConstraints; its maximum width and height are read afresh on
     * each invoke rather than stored as numbers.
     */
    public final BoxWithConstraintsScope constraints;

    /**
     * Divisor for both sizes; a zero value makes width and height infinite, or NaN for a zero
     * maximum, under float division.
     */
    public final float density;

    public final Function1 onBack;

    public final Function0 onOpenMenu;

    public final Function0 onOpenApps;

    public final Function1 onSelect;

    public final Function0 onPrimary;

    public final Function0 onSecondary;

    public final Function0 onRefresh;

    public final Function0 onOpenMaps;

    public final Function0 onOpenMusic;

    public final Function0 onOpenPhone;

    public final Function0 onOpenSettings;

    public final Function0 onOpenPro;

    public final Function0 onShare;

    public final Function0 onHelp;

    public final Function0 onExit;

    public final Function0 onClose;

    public final MutableState expandedState;

    public final MutableState flagState;

    public ScreenContentLambda(LauncherUiState state, CarTheme theme, CarBrand brand, long accentColor, BoxWithConstraintsScope constraints, float density, Function1 onBack, Function0 onOpenMenu, Function0 onOpenApps, Function1 onSelect, Function0 onPrimary, Function0 onSecondary, Function0 onRefresh, Function0 onOpenMaps, Function0 onOpenMusic, Function0 onOpenPhone, Function0 onOpenSettings, Function0 onOpenPro, Function0 onShare, Function0 onHelp, Function0 onExit, Function0 onClose, MutableState expandedState, MutableState flagState) {
        this.state = state;
        this.theme = theme;
        this.brand = brand;
        this.accentColor = accentColor;
        this.constraints = constraints;
        this.density = density;
        this.onBack = onBack;
        this.onOpenMenu = onOpenMenu;
        this.onOpenApps = onOpenApps;
        this.onSelect = onSelect;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onRefresh = onRefresh;
        this.onOpenMaps = onOpenMaps;
        this.onOpenMusic = onOpenMusic;
        this.onOpenPhone = onOpenPhone;
        this.onOpenSettings = onOpenSettings;
        this.onOpenPro = onOpenPro;
        this.onShare = onShare;
        this.onHelp = onHelp;
        this.onExit = onExit;
        this.onClose = onClose;
        this.expandedState = expandedState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        if (((((Number) flags).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) ? false : true) {
            // For example, a maximum width of 1080 and a density of 2.0 give a width of 540.
            float width = maxWidthOf(this.constraints) / this.density;
            float height = maxHeightOf(this.constraints) / this.density;
            Composer composer2 = composer;
            // The replace group with a fixed key brackets the two remembered slots, so they line
            // up with the same slots on every recomposition.
            composer2.startReplaceGroup(-1182436032);
            Object rememberedValue = composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // getEmpty marks a slot that was never written. Only then is a StateSetterLambda over
            // expandedState built and stored, so later compositions reuse the same instance.
            if (rememberedValue == empty) {
                rememberedValue = new StateSetterLambda(this.expandedState, 8);
                composer2.updateRememberedValue(rememberedValue);
            }
            Function1 setExpanded = (Function1) rememberedValue;
            // The second remembered value is read through MaterialCalls.endAndRemembered. It is
            // filled with a FlagUpdateAction over flagState only while it is still empty.
            Object rememberedValue2 = endAndRemembered(composer2, false, -1182423208);
            if (rememberedValue2 == empty) {
                rememberedValue2 = new FlagUpdateAction(this.flagState, 28);
                composer2.updateRememberedValue(rememberedValue2);
            }
            Function0 updateFlag = (Function0) rememberedValue2;
            // The group is closed here, before VehicleScreen, so start and end calls stay balanced
            // and the screen's own groups sit outside it.
            composer2.endReplaceGroup();
            // setExpanded goes in the slot after onBack and updateFlag in the slot after
            // onRefresh, so the screen receives the remembered callbacks rather than the raw
            // states.
            LauncherScreenKt.VehicleScreen(this.state, this.theme, this.brand, this.accentColor, width, height, this.onBack, setExpanded, this.onOpenMenu, this.onOpenApps, this.onSelect, this.onPrimary, this.onSecondary, this.onRefresh, updateFlag, this.onOpenMaps, this.onOpenMusic, this.onOpenPhone, this.onOpenSettings, this.onOpenPro, this.onShare, this.onHelp, this.onExit, this.onClose, composer2, 12582912, 24576, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
