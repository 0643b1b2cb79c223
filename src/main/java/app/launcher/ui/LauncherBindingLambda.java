/*
 * Replays LauncherScreenKt.DashboardContent with values fixed at construction: UI state, theme, a
 * long color value, three one-argument callbacks, sixteen no-argument callbacks and three
 * change-flag words. Each invoke rebuilds the flags from the stored words. It then passes every
 * captured value, plus the Composer supplied by the runtime, in the callee's parameter order. The
 * fields are final, so every replay uses the same callbacks and state snapshot.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dashboard.CarTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LauncherBindingLambda implements Function2 {
   public final LauncherUiState $state;
   public final CarTheme $ds;
   public final long $colors;
   public final Function1 $onAppClick;
   public final Function1 $onAppLongClick;
   public final Function0 $onHome;
   public final Function0 $onBack;
   public final Function1 $onSettingsClick;
   public final Function0 $onAssistantClick;
   public final Function0 $onPhoneClick;
   public final Function0 $onNavigate;
   public final Function0 $onVolumeUp;
   public final Function0 $onVolumeDown;
   public final Function0 $onLock;
   public final Function0 $onDriving;
   public final Function0 $onSetSpeed;
   public final Function0 $onSetTemp;
   public final Function0 $onSetVolume;
   public final Function0 $onSetMode;
   public final Function0 $onTakeCall;
   public final Function0 $onAlarms;
   public final Function0 $onMainTask;
   public final int $$changed;
   public final int $$changed1;
   /**
    * There are three flag words because DashboardContent has too many parameters for the change
    * bits of one int. They map to the callee's trailing int parameters in this order.
    */
   public final int $$changed2;

   /**
    * Stores each argument in its field and nothing else. Keep the positional order in step with
    * DashboardContent when adding or removing a callback.
    */
   public LauncherBindingLambda(LauncherUiState state, CarTheme ds, long colors, Function1 onAppClick, Function1 onAppLongClick, Function0 onHome, Function0 onBack, Function1 onSettingsClick, Function0 onAssistantClick, Function0 onPhoneClick, Function0 onNavigate, Function0 onVolumeUp, Function0 onVolumeDown, Function0 onLock, Function0 onDriving, Function0 onSetSpeed, Function0 onSetTemp, Function0 onSetVolume, Function0 onSetMode, Function0 onTakeCall, Function0 onAlarms, Function0 onMainTask, int changed, int changed1, int changed2) {
      this.$state = state;
      this.$ds = ds;
      this.$colors = colors;
      this.$onAppClick = onAppClick;
      this.$onAppLongClick = onAppLongClick;
      this.$onHome = onHome;
      this.$onBack = onBack;
      this.$onSettingsClick = onSettingsClick;
      this.$onAssistantClick = onAssistantClick;
      this.$onPhoneClick = onPhoneClick;
      this.$onNavigate = onNavigate;
      this.$onVolumeUp = onVolumeUp;
      this.$onVolumeDown = onVolumeDown;
      this.$onLock = onLock;
      this.$onDriving = onDriving;
      this.$onSetSpeed = onSetSpeed;
      this.$onSetTemp = onSetTemp;
      this.$onSetVolume = onSetVolume;
      this.$onSetMode = onSetMode;
      this.$onTakeCall = onTakeCall;
      this.$onAlarms = onAlarms;
      this.$onMainTask = onMainTask;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$changed2 = changed2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // The low bit is set only on the first word, which is where Compose keeps the
      // force-recompose flag.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      int flags1 = this.$$changed1;
      // The second and third words are passed through updateChangedFlags without the extra bit.
      flags1 = RecomposeScopeImplKt.updateChangedFlags(flags1);
      int flags2 = this.$$changed2;
      flags2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
      // Copying into locals first keeps the call site a plain positional list.
      LauncherUiState state = this.$state;
      CarTheme ds = this.$ds;
      long colors = this.$colors;
      Function1 onAppClick = this.$onAppClick;
      Function1 onAppLongClick = this.$onAppLongClick;
      Function0 onHome = this.$onHome;
      Function0 onBack = this.$onBack;
      Function1 onSettingsClick = this.$onSettingsClick;
      Function0 onAssistantClick = this.$onAssistantClick;
      Function0 onPhoneClick = this.$onPhoneClick;
      Function0 onNavigate = this.$onNavigate;
      Function0 onVolumeUp = this.$onVolumeUp;
      Function0 onVolumeDown = this.$onVolumeDown;
      Function0 onLock = this.$onLock;
      Function0 onDriving = this.$onDriving;
      Function0 onSetSpeed = this.$onSetSpeed;
      Function0 onSetTemp = this.$onSetTemp;
      Function0 onSetVolume = this.$onSetVolume;
      Function0 onSetMode = this.$onSetMode;
      Function0 onTakeCall = this.$onTakeCall;
      Function0 onAlarms = this.$onAlarms;
      Function0 onMainTask = this.$onMainTask;
      // Forwards the 22 captured values, then the Composer, then the three adjusted flag words.
      LauncherScreenKt.DashboardContent(state, ds, colors, onAppClick, onAppLongClick, onHome, onBack, onSettingsClick, onAssistantClick, onPhoneClick, onNavigate, onVolumeUp, onVolumeDown, onLock, onDriving, onSetSpeed, onSetTemp, onSetVolume, onSetMode, onTakeCall, onAlarms, onMainTask, (Composer)composer, flags, flags1, flags2);
      return Unit.INSTANCE;
   }
}
