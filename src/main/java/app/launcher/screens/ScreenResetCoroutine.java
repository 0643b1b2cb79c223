/*
 * Coroutine body that sends the user home when the current screen belongs to a licensed feature
 * that is locked. It does nothing until the view model reports that settings are loaded. Then it
 * maps the screen's ordinal to a LicenseFeature and checks that feature's locked flag, unless
 * ignoreGate is set.
 */
package app.launcher.screens;

import app.launcher.ui.LauncherUiState;
import app.license.LicenseFeature;

import br.app.vrum.launcher.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ScreenResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $ignoreGate;
    public final MutableState $screenState;
    public final LauncherUiState $viewModel;

    public ScreenResetCoroutine(LauncherUiState launcherUiState, boolean ignoreGate, MutableState screenState,
            Continuation continuation) {
        super(2, continuation);
        this.$viewModel = launcherUiState;
        this.$ignoreGate = ignoreGate;
        this.$screenState = screenState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScreenResetCoroutine(this.$viewModel, this.$ignoreGate, this.$screenState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScreenResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LauncherUiState launcherUiState = this.$viewModel;
        // Before settings load, the lock flags are not consulted at all, so the screen stays as it
        // is even for a locked feature.
        if (launcherUiState.getSettingsLoaded()) {
            MutableState screenState = this.$screenState;
            int ordinal = ((LicenseResponse) screenState.getValue()).ordinal();
            // Ordinal 1 maps to GARAGE, 2 to CAR_SCAN and 3 to THEMES; any other ordinal, such as
            // 0, gives null and leaves the screen unchanged. For example, ordinal 2 with CAR_SCAN
            // locked and ignoreGate false sets HOME.
            LicenseFeature licenseFeature = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? null : LicenseFeature.THEMES : LicenseFeature.CAR_SCAN : LicenseFeature.GARAGE;
            // Leave a locked feature's screen and go back home
            if (licenseFeature != null && !this.$ignoreGate && licenseFeature.locked) {
                screenState.setValue(LicenseResponse.HOME);
            }
        }
        return Unit.INSTANCE;
    }
}
