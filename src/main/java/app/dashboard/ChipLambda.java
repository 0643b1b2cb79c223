/*
 * Function2 that, when called with a Composer as its first argument, renders
 * ScreenComposables.CarSetRow again from the UI state, metric set, offset, size, leading action
 * and modifier captured at construction, then returns Unit. The second argument is not used.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.launcher.ui.LauncherUiState;
import app.metrics.MetricSet;
import app.ui.compose2.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipLambda implements Function2 {
   public final LauncherUiState state;
   public final MetricSet owner;
   public final long offset;
   public final float sp;
   public final Function0 leading;
   public final Modifier style;
   public final int changed;

   public ChipLambda(LauncherUiState state, MetricSet owner, long offset, float sp, Function0 leading, Modifier style, int changed) {
      this.state = state;
      this.owner = owner;
      this.offset = offset;
      this.sp = sp;
      this.leading = leading;
      this.style = style;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // Sets the lowest bit of the saved mask and normalizes it through Compose's
      // updateChangedFlags, so the row receives flags derived from the mask given when this object
      // was built.
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      Function0 leadingAction = this.leading;
      Modifier mod = this.style;
      ScreenComposables.CarSetRow(this.state, this.owner, this.offset, this.sp, leadingAction, mod, composer, flags);
      return Unit.INSTANCE;
   }
}
