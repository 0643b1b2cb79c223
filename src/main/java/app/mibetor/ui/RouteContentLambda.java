/*
 * Holds the arguments for one of two composable calls and replays that call with a composer:
 * SpeedCalibrationCard for branch 0, VrumUtils.InfoRow otherwise. Each constructor fixes its own
 * branch, so the field types line up with the casts in invoke.
 */
package app.mibetor.ui;

import app.ui.VrumUtils;
import app.vehicle.SpeedCalibrationState;

public final class RouteContentLambda implements M3.p_2 {
   public final Object owner;
   public final int index;
   public final g0.o_2 state;
   public final z3.e_2 callback;
   public final int branch;
   public final int changedBits;

   public RouteContentLambda(SpeedCalibrationState owner, int index, M3.a_2 callback, g0.o_2 state, int changedBits) {
      this.branch = 0;
      this.owner = owner;
      this.index = index;
      this.callback = callback;
      this.state = state;
      this.changedBits = changedBits;
   }

   /**
    * Here the roles swap. index holds the flag word that gets bit 0 set, and changedBits is passed
    * unmodified as the final argument of InfoRow.
    */
   public RouteContentLambda(String owner, g0.o_2 state, c0.b_2 callback, int index, int changedBits) {
      this.branch = 1;
      this.owner = owner;
      this.state = state;
      this.callback = callback;
      this.index = index;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The composer is cast to U.m_2. The next line casts changedArg to Integer and calls
      // getClass, which throws on null; its value is never used.
      U.m_2 composer = (U.m_2)composerArg;
      ((Integer)changedArg).getClass();
      int updated;
      int flags;
      switch (this.branch) {
         case 0:
            flags = this.changedBits | 1;
            updated = U.d_2.c0(flags);
            M3.a_2 action = (M3.a_2)this.callback;
            g0.o_2 modifier = this.state;
            SpeedCalibrationCardKt.SpeedCalibrationCard((SpeedCalibrationState)this.owner, this.index, action, modifier, composer, updated);
            return z3.B_2.a;
         default:
            flags = this.index | 1;
            updated = U.d_2.c0(flags);
            String label = (String)this.owner;
            c0.b_2 icon = (c0.b_2)this.callback;
            int extraFlags = this.changedBits;
            VrumUtils.InfoRow(label, this.state, icon, composer, updated, extraFlags);
            return z3.B_2.a;
      }
   }
}
