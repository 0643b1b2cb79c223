package app.launcher.ui;

import app.car.CarBrand;
import app.mibetor.ui.FlagUpdateAction;
import app.mibetor.ui.StateSetterLambda;
import app.dashboard.CarTheme;
import B.w_2;
import B.z;
import M3.a_2;
import M3.l_2;
import M3.p_2;
import U.T_2;
import U.Z_2;
import U.m_2;
import U.q_2;
import z3.B_2;

/**
 * Holds every input for VehicleScreen until a composer is supplied. Two callbacks are built here
 * rather than captured: setExpanded from expandedState and updateFlag from flagState.
 */
public final class ScreenContentLambda implements p_2 {

    public final LauncherUiState state;

    public final CarTheme theme;

    public final CarBrand brand;

    public final long accentColor;

    public final w_2 constraints;

    public final float density;

    public final l_2 onBack;

    public final a_2 onOpenMenu;

    public final a_2 onOpenApps;

    public final l_2 onSelect;

    public final a_2 onPrimary;

    public final a_2 onSecondary;

    public final a_2 onRefresh;

    public final a_2 onOpenMaps;

    public final a_2 onOpenMusic;

    public final a_2 onOpenPhone;

    public final a_2 onOpenSettings;

    public final a_2 onOpenPro;

    public final a_2 onShare;

    public final a_2 onHelp;

    public final a_2 onExit;

    public final a_2 onClose;

    public final Z_2 expandedState;

    public final Z_2 flagState;

    public ScreenContentLambda(LauncherUiState state, CarTheme theme, CarBrand brand, long accentColor, w_2 constraints, float density, l_2 onBack, a_2 onOpenMenu, a_2 onOpenApps, l_2 onSelect, a_2 onPrimary, a_2 onSecondary, a_2 onRefresh, a_2 onOpenMaps, a_2 onOpenMusic, a_2 onOpenPhone, a_2 onOpenSettings, a_2 onOpenPro, a_2 onShare, a_2 onHelp, a_2 onExit, a_2 onClose, Z_2 expandedState, Z_2 flagState) {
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
        m_2 composer = (m_2) obj;
        // The body is skipped, and R() called instead, only when the low two bits of flags equal 2
        // and D() reports true. Any other bit pattern always runs it.
        if (((((Number) flags).intValue() & 3) == 2 && ((q_2) composer).D()) ? false : true) {
            // Raw constraint values are divided by density before being passed on. For example,
            // 1080 with density 2.5 gives 432.
            float width = this.constraints.b() / this.density;
            float height = this.constraints.a() / this.density;
            q_2 composer2 = (q_2) composer;
            composer2.W(-1182436032);
            // The setter is built only while the slot still holds the shared empty sentinel. It is
            // then stored with g0, so later runs reuse the same instance instead of allocating a
            // new one.
            Object rememberedValue = composer2.M();
            T_2 empty = U.l_2.a;
            if (rememberedValue == empty) {
                rememberedValue = new StateSetterLambda(this.expandedState, 8);
                composer2.g0(rememberedValue);
            }
            l_2 setExpanded = (l_2) rememberedValue;
            Object rememberedValue2 = z.p(composer2, false, -1182423208);
            // Same rule as above: updateFlag is created once per slot and reused afterwards.
            if (rememberedValue2 == empty) {
                rememberedValue2 = new FlagUpdateAction(this.flagState, 28);
                composer2.g0(rememberedValue2);
            }
            a_2 updateFlag = (a_2) rememberedValue2;
            // Called only after both remembered slots are read, pairing with the W call that
            // opened this section. Moving either slot outside this span changes which stored value
            // it reads.
            composer2.q(false);
            LauncherScreenKt.VehicleScreen(this.state, this.theme, this.brand, this.accentColor, width, height, this.onBack, setExpanded, this.onOpenMenu, this.onOpenApps, this.onSelect, this.onPrimary, this.onSecondary, this.onRefresh, updateFlag, this.onOpenMaps, this.onOpenMusic, this.onOpenPhone, this.onOpenSettings, this.onOpenPro, this.onShare, this.onHelp, this.onExit, this.onClose, composer2, 12582912, 24576, 0);
        } else {
            ((q_2) composer).R();
        }
        return B_2.a;
    }
}
