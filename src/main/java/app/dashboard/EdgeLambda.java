/*
 * Function2 that, when called with a Composer as its first argument, renders
 * InstrumentPanels.drawValueRow again with the readout sizes, the two flags, the offset and the
 * two sizes it captured, then returns Unit.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EdgeLambda implements Function2 {
   public final ReadoutText sizes;
   public final boolean selected;
   public final boolean enabled;
   public final long offset;
   public final float sp;
   public final float elbowSp;
   public final int changed;

   public EdgeLambda(ReadoutText sizes, boolean selected, boolean enabled, long offset, float sp, float elbowSp, int changed) {
      this.sizes = sizes;
      this.selected = selected;
      this.enabled = enabled;
      this.offset = offset;
      this.sp = sp;
      this.elbowSp = elbowSp;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // Sets the lowest bit of the saved mask and normalizes it through updateChangedFlags.
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      InstrumentPanels.drawValueRow(this.sizes, this.selected, this.enabled, this.offset, this.sp, this.elbowSp, composer, flags);
      return Unit.INSTANCE;
   }
}
