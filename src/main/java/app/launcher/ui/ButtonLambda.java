/*
 * Replays one of two card composables with values captured at construction. $variant 0 calls
 * LauncherScreenKt.CarPreview and any other value calls CarCardKt.CarCard, both receiving the same
 * state, colors, callback, modifier and the Composer passed to invoke.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.coroutine.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
   public final int $variant;
   public final LauncherUiState $state;
   public final long $colors;
   public final Function0 $app;
   public final o_2 $modifier;
   /**
    * Change flags captured at construction; each replay reuses these rather than the int given to
    * invoke.
    */
   public final int $$changed1;

   public ButtonLambda(LauncherUiState state, long colors, Function0 app, o_2 modifier, int changed1, int variant) {
      this.$variant = variant;
      this.$state = state;
      this.$colors = colors;
      this.$app = app;
      this.$modifier = modifier;
      this.$$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer current = (Composer)composer;
      switch(this.$variant) {
      case 0: {
         ((Number)changed).intValue();
         // OR-ing in the low bit before updateChangedFlags forces the callee to run instead of
         // skipping unchanged input.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1);
         LauncherUiState state = this.$state;
         long colors = this.$colors;
         Function0 app = this.$app;
         o_2 modifier = this.$modifier;
         LauncherScreenKt.CarPreview(state, colors, app, modifier, current, flags);
         return Unit.INSTANCE;
      }
      default: {
         ((Number)changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1);
         CarCardKt.CarCard(this.$state, this.$colors, this.$app, this.$modifier, current, flags);
         return Unit.INSTANCE;
      }
      }
   }
}
