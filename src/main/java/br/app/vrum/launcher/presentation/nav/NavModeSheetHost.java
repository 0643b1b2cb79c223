package br.app.vrum.launcher.presentation.nav;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

/** Hands a compiled-style NavModeSheet call (explicit composer) to the composable NavModeSheetContent. */
public final class NavModeSheetHost {
    private NavModeSheetHost() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void run(NavModeViewModel viewModel, Function0 onBestAppChanged, Composer composer, int changed) {
        NavModeSheetKt.NavModeSheetContent(viewModel, onBestAppChanged, composer, 0);
    }
}
