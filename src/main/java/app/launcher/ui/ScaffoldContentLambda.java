package app.launcher.ui;

import app.dashboard.CarTheme;
import B.d_2;
import c0.c_2;
import M3.a_2;
import M3.l_2;
import M3.p_2;
import U.Z_2;
import U.m_2;
import U.q_2;
import z3.B_2;

/**
 * Passes every captured input, including onOpenNavigation and onOpenRadio, into a LauncherContent
 * wrapped inside d_2.a. Nothing is transformed here; the fields are only forwarded.
 */
public final class ScaffoldContentLambda implements p_2 {

    public final CarTheme theme;

    public final LauncherUiState state;

    public final long accentColor;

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

    public final a_2 onOpenNavigation;

    public final a_2 onOpenRadio;

    public final Z_2 expandedState;

    public final Z_2 flagState;

    public ScaffoldContentLambda(CarTheme theme, LauncherUiState state, long accentColor, l_2 onBack, a_2 onOpenMenu, a_2 onOpenApps, l_2 onSelect, a_2 onPrimary, a_2 onSecondary, a_2 onRefresh, a_2 onOpenMaps, a_2 onOpenMusic, a_2 onOpenPhone, a_2 onOpenSettings, a_2 onOpenPro, a_2 onShare, a_2 onHelp, a_2 onExit, a_2 onClose, a_2 onOpenNavigation, a_2 onOpenRadio, Z_2 expandedState, Z_2 flagState) {
        this.theme = theme;
        this.state = state;
        this.accentColor = accentColor;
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
        this.onOpenNavigation = onOpenNavigation;
        this.onOpenRadio = onOpenRadio;
        this.expandedState = expandedState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        m_2 composer = (m_2) obj;
        // The body is skipped and R() called only when the low two bits of flags equal 2 and D()
        // is true. Otherwise the content is always emitted.
        if (((((Number) flags).intValue() & 3) == 2 && ((q_2) composer).D()) ? false : true) {
            // A fresh LauncherContent is built on each run that is not skipped, so it always
            // captures the current field values. The key 2129915394 must stay fixed for c_2.c to
            // match it across runs.
            d_2.a(androidx.compose.foundation.layout.c_2.c(g0.l_2.a, 1.0F), null, false, c_2.c(2129915394, new LauncherContent(this.theme, this.state, this.accentColor, this.onBack, this.onOpenMenu, this.onOpenApps, this.onSelect, this.onPrimary, this.onSecondary, this.onRefresh, this.onOpenMaps, this.onOpenMusic, this.onOpenPhone, this.onOpenSettings, this.onOpenPro, this.onShare, this.onHelp, this.onExit, this.onClose, this.onOpenNavigation, this.onOpenRadio, this.expandedState, this.flagState), composer), composer, 3078, 6);
        } else {
            ((q_2) composer).R();
        }
        return B_2.a;
    }
}
