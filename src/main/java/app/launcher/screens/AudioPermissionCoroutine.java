/*
 * Coroutine body that, when audio is enabled in a Compose state and the activity is resumed, asks
 * once for the audio permission that HcnSourceWatcher reports as missing. create copies the three
 * captured values into a fresh instance for each run, and invoke runs that copy's invokeSuspend
 * straight through without suspending. A shared preference records that the request has been made.
 * Because of that flag the system dialog is shown at most once, even if later runs find the
 * permission still denied.
 */
package app.launcher.screens;

import android.content.SharedPreferences;

import br.app.vrum.launcher.MainActivity;
import br.app.vrum.launcher.device.HcnSourceWatcher;

import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AudioPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $audioEnabledState;
    public final MainActivity $context;
    public final ManagedActivityResultLauncher $permissionLauncher;

    public AudioPermissionCoroutine(MainActivity mainActivity, ManagedActivityResultLauncher permissionLauncher, MutableState audioEnabledState,
            Continuation continuation) {
        super(2, continuation);
        this.$context = mainActivity;
        this.$permissionLauncher = permissionLauncher;
        this.$audioEnabledState = audioEnabledState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AudioPermissionCoroutine(this.$context, this.$permissionLauncher, this.$audioEnabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AudioPermissionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int key = MainActivity.recomposeKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // All three checks must pass before anything happens: the state must be true, the activity
        // resumed and the permission not yet held; failing any one returns Unit with no effect.
        if (((Boolean) this.$audioEnabledState.getValue()).booleanValue()) {
            MainActivity context = this.$context;
            if (context.isResumed()) {
                HcnSourceWatcher.Companion companion = HcnSourceWatcher.Companion;
                if (!companion.hasAudioPermission(context)) {
                    // Ask for the audio permission only once
                    SharedPreferences sharedPreferences = context.getSharedPreferences("vrum_music", 0);
                    if (!sharedPreferences.getBoolean("hcn_audio_asked", false)) {
                        // The flag is written before the launcher fires, and apply saves it
                        // asynchronously. A denial, a dismissed dialog or a restart therefore
                        // still leaves it true, and the request is never repeated.
                        sharedPreferences.edit().putBoolean("hcn_audio_asked", true).apply();
                        this.$permissionLauncher.launch(companion.getAUDIO_PERMISSION());
                    }
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
