/*
 * Composable content lambda that fills the available space with a BoxWithConstraints and places a
 * LauncherContent lambda inside it. It passes along the theme, the UI state, the accent colour,
 * every callback and the two MutableState holders it captured. Compose calls invoke with a
 * composer and a changed mask. When that mask says nothing changed and the composer is skipping,
 * the whole group is skipped instead. All captured fields are final, so every composition sees the
 * same references.
 */
package app.launcher.ui;

import app.dashboard.CarTheme;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;

public final class ScaffoldContentLambda implements Function2 {

    public final CarTheme theme;

    public final LauncherUiState state;

    public final long accentColor;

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

    public final Function0 onOpenNavigation;

    public final Function0 onOpenRadio;

    /**
     * expandedState and flagState are handed on as the same objects, not as copies of their
     * values, so every reader sees the current state.
     */
    public final MutableState expandedState;

    public final MutableState flagState;

    public ScaffoldContentLambda(CarTheme theme, LauncherUiState state, long accentColor, Function1 onBack, Function0 onOpenMenu, Function0 onOpenApps, Function1 onSelect, Function0 onPrimary, Function0 onSecondary, Function0 onRefresh, Function0 onOpenMaps, Function0 onOpenMusic, Function0 onOpenPhone, Function0 onOpenSettings, Function0 onOpenPro, Function0 onShare, Function0 onHelp, Function0 onExit, Function0 onClose, Function0 onOpenNavigation, Function0 onOpenRadio, MutableState expandedState, MutableState flagState) {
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
        Composer composer = (Composer) obj;
        // A value of 2 in the low two bits of flags means the parameters are unchanged. Rendering
        // is skipped only when that holds and the composer is also skipping. For example, flags 6
        // with skipping true goes to skipToGroupEnd, while flags 6 with skipping false still
        // renders.
        if (((((Number) flags).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) ? false : true) {
            // rememberComposableLambda with a fixed key and tracking enabled keeps one
            // LauncherContent wrapper across recompositions and refreshes its captured values.
            // fillMaxSize with fraction 1.0 makes the box take the whole incoming space.
            BoxWithConstraintsKt.BoxWithConstraints(androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null, false, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(2129915394, true, new LauncherContent(this.theme, this.state, this.accentColor, this.onBack, this.onOpenMenu, this.onOpenApps, this.onSelect, this.onPrimary, this.onSecondary, this.onRefresh, this.onOpenMaps, this.onOpenMusic, this.onOpenPhone, this.onOpenSettings, this.onOpenPro, this.onShare, this.onHelp, this.onExit, this.onClose, this.onOpenNavigation, this.onOpenRadio, this.expandedState, this.flagState), composer, 54), composer, 3078, 6);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        // Unit.INSTANCE is returned on both paths because Function2 must return an Object.
        return Unit.INSTANCE;
    }
}
