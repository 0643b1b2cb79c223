/*
 * Function2 that, when called with a Composer as its first argument, renders
 * ReadoutChipsKt.showStatusChip again with the captured flag, then returns Unit. The flags are the
 * saved mask with its lowest bit set, passed through U.d_2.c0.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
   public final boolean flag;
   public final int changed;

   public FlagLambda(int changed, boolean flag) {
      this.flag = flag;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      int flags = U.d_2.c0(this.changed | 1);
      ReadoutChipsKt.showStatusChip(this.flag, composer, flags);
      return Unit.INSTANCE;
   }
}
