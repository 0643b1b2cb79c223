/*
 * Holds the arguments of one of four composable calls and replays that call when invoked with a
 * composer; the branch picks the target. The two convenience constructors fix branch to 0 or 1,
 * and the general constructor accepts any branch. Every branch other than 0, 1 or 2 runs
 * ReplayContent. The value and callback fields are loosely typed and cast back when invoke runs,
 * so an instance built with a branch that does not match its arguments fails with
 * ClassCastException.
 */
package app.mibetor.ui;

import app.tutorial.VideoPlayer;
import app.ui.AppUtils;
import app.ui.compose2.ScreenComposables;

public final class BranchActionLambda implements M3.p_2 {
   public final Object value;
   public final z3.e_2 callback;
   public final boolean flag;
   public final int branch;
   public final int changedBits;

   /**
    * Only this constructor can select branch 2 or above. value must then be a VideoPlayer for
    * branch 2, or an M3.a_2 for any higher branch.
    */
   public BranchActionLambda(Object value, M3.a_2 callback, boolean flag, int changedBits, int branch) {
      this.branch = branch;
      this.value = value;
      this.callback = callback;
      this.flag = flag;
      this.changedBits = changedBits;
   }

   public BranchActionLambda(boolean flag, String value, M3.l_2 callback, int changedBits) {
      this.branch = 0;
      this.flag = flag;
      this.value = value;
      this.callback = callback;
      this.changedBits = changedBits;
   }

   public BranchActionLambda(String value, boolean flag, M3.a_2 callback, int changedBits) {
      this.branch = 1;
      this.value = value;
      this.flag = flag;
      this.callback = callback;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      U.m_2 composer = (U.m_2)composerArg;
      ((Integer)changedArg).intValue();
      int updated;
      switch (this.branch) {
         case 0:
            // Each branch sets bit 0 of changedBits, passes the result through U.d_2.c0 and hands
            // that to the callee as its last argument. The changed argument of invoke is unboxed
            // and then ignored.
            updated = U.d_2.c0(this.changedBits | 1);
            ObdConnectScreen.StatusSection(this.flag, (String)this.value, (M3.l_2)this.callback, composer, updated);
            return z3.B_2.a;
         case 1:
            updated = U.d_2.c0(this.changedBits | 1);
            ScreenComposables.FilterChip((String)this.value, this.flag, (M3.a_2)this.callback, composer, updated);
            return z3.B_2.a;
         case 2:
            updated = U.d_2.c0(this.changedBits | 1);
            AppUtils.PlaybackStateSection((VideoPlayer)this.value, (M3.a_2)this.callback, this.flag, composer, updated);
            return z3.B_2.a;
         default:
            updated = U.d_2.c0(this.changedBits | 1);
            AppUtils.ReplayContent((M3.a_2)this.value, (M3.a_2)this.callback, this.flag, composer, updated);
            return z3.B_2.a;
      }
   }
}
