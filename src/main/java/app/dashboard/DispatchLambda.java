/*
 * Function2 that, when called with a Composer as its first argument, renders
 * CarPanel.DrawCarOverlay again with everything captured at construction: UI state, settings,
 * duration, the animated flag and spec, enter and exit transitions, the click handler and the
 * modifier. It then returns Unit. The flags are the saved changed mask with its lowest bit set,
 * passed through U.d_2.c0. The second argument is never read.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.launcher.ui.LauncherUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
   public final int variant;
   public final LauncherUiState state;
   public final SettingsDefaults settings;
   public final long duration;
   public final boolean animated;
   public final U.Z_2 animationSpec;
   public final Function0 enterTransition;
   public final Function0 exitTransition;
   public final Function1 onClick;
   public final Modifier modifier;
   public final int changed;

   /**
    * The constructor takes variant last, after the mask, but stores it first. Every field is final
    * and set exactly once, so the storing order has no effect.
    */
   public DispatchLambda(LauncherUiState state, SettingsDefaults settings, long duration, boolean animated, U.Z_2 animationSpec, Function0 enterTransition, Function0 exitTransition, Function1 onClick, Modifier modifier, int changed, int variant) {
      this.variant = variant;
      this.state = state;
      this.settings = settings;
      this.duration = duration;
      this.animated = animated;
      this.animationSpec = animationSpec;
      this.enterTransition = enterTransition;
      this.exitTransition = exitTransition;
      this.onClick = onClick;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      switch (this.variant) {
         case 0:
            Composer composer = (Composer)a;
            // The flags are derived from the mask captured at construction, not from anything in
            // the second argument.
            int flags = U.d_2.c0(this.changed | 1);
            Function1 click = this.onClick;
            Modifier mod = this.modifier;
            // Arguments follow DrawCarOverlay's order, with the composer and flags last.
            // Reordering the captured fields requires matching changes here and in the
            // constructor.
            CarPanel.DrawCarOverlay(this.state, this.settings, this.duration, this.animated, this.animationSpec, this.enterTransition, this.exitTransition, click, mod, composer, flags);
            return Unit.INSTANCE;
         default:
            Composer otherComposer = (Composer)a;
            int otherFlags = U.d_2.c0(this.changed | 1);
            Function1 otherClick = this.onClick;
            Modifier otherMod = this.modifier;
            CarPanel.DrawCarOverlay(this.state, this.settings, this.duration, this.animated, this.animationSpec, this.enterTransition, this.exitTransition, otherClick, otherMod, otherComposer, otherFlags);
            return Unit.INSTANCE;
      }
   }
}
