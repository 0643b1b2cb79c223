/*
 * Function2 that, when called with a Composer as its first argument, renders
 * ScreenComposables.ReadoutTile again from the readout sizes, selection and enabled flags, offset,
 * size, leading and trailing actions and modifier captured at construction, then returns Unit. The
 * second argument is ignored.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.ui.compose2.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
   public final ReadoutText sizes;
   public final boolean selected;
   public final boolean enabled;
   public final long offset;
   public final float sp;
   public final Function0 leading;
   public final Modifier style;
   public final Function0 trailing;
   public final int changed;

   public ContentLambda2(ReadoutText sizes, boolean selected, boolean enabled, long offset, float sp, Function0 leading, Modifier style, Function0 trailing, int changed) {
      this.sizes = sizes;
      this.selected = selected;
      this.enabled = enabled;
      this.offset = offset;
      this.sp = sp;
      this.leading = leading;
      this.style = style;
      this.trailing = trailing;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // Sets the lowest bit of the saved mask and normalizes it through updateChangedFlags before
      // passing it on.
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      Modifier mod = this.style;
      Function0 trailingAction = this.trailing;
      // Arguments go in the same order the constructor took them. A parameter added to ReadoutTile
      // has to be added at the same position in the fields, the constructor and this call.
      ScreenComposables.ReadoutTile(this.sizes, this.selected, this.enabled, this.offset, this.sp, this.leading, mod, trailingAction, composer, flags);
      return Unit.INSTANCE;
   }
}
