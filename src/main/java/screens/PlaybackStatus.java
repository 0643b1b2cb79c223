/*
 * Supplies the apps panel activity's Compose content as a function of a composer and its changed
 * flags. Variant 0 draws the panel screen directly. Any other variant wraps a new variant-0
 * instance in AppTheme, so the plain and themed paths share one panel body.
 */
package screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import br.app.vrum.launcher.PanelActivity;
import br.app.vrum.launcher.presentation.panel.PanelScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content of the apps panel activity: variant 0 is the list of installed apps, any other variant wraps variant 0 in
 * the app theme.
 */
public final class PlaybackStatus implements Function2<Composer, Integer, Unit> {
    private final PanelActivity activity;
    private final int variant;

    public PlaybackStatus(PanelActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Unit invoke(Composer composer, Integer changed) {
        // When the flags report no change and the composer may skip, the previous output stays and
        // the group ends without running the content again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (variant == 0) {
            PanelScreenKt.PanelScreen(activity, composer, 0);
        } else {
            // The inner instance is remembered through the composer, so the wrapped content keeps
            // its identity across recompositions.
            theme.AppColorsKt.AppTheme(false,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1366668178, true, new PlaybackStatus(activity, 0), composer, 54),
                    composer, 48);
        }
        return Unit.INSTANCE;
    }
}
