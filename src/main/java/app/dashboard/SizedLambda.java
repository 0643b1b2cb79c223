/*
 * Function2 that, when called with a Composer as its first argument, renders
 * CarRenderUtils.CarMotionAnimation again with the captured screen fit, seed, start and end
 * values, shape, U.Z_2 value and modifier, then returns Unit.
 */
package app.dashboard;

import U.U0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.ui3.CarFitOnScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedLambda implements Function2 {
   public final CarFitOnScreen size;
   public final long seed;
   public final float start;
   public final float end;
   public final U0_2 shape;
   public final U.Z_2 modifier;
   public final Modifier style;
   public final int changed;

   public SizedLambda(CarFitOnScreen size, long seed, float start, float end, U0_2 shape, U.Z_2 modifier, Modifier style, int changed) {
      this.size = size;
      this.seed = seed;
      this.start = start;
      this.end = end;
      this.shape = shape;
      this.modifier = modifier;
      this.style = style;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      int flags = U.d_2.c0(this.changed | 1);
      U.Z_2 state = this.modifier;
      Modifier mod = this.style;
      // Arguments are passed in CarMotionAnimation's order, with the composer and flags last. The
      // flags are the saved mask with its lowest bit set, passed through U.d_2.c0.
      CarRenderUtils.CarMotionAnimation(this.size, this.seed, this.start, this.end, this.shape, state, mod, composer, flags);
      return Unit.INSTANCE;
   }
}
