/*
 * Replays PriceTrendIndicator.TrendIndicator with a stored ShiftHint and g0.o_2, passing the
 * composer and changedBits, with bit 0 set, through U.d_2.c0.
 */
package app.mibetor.ui;

import app.car.ShiftHint;

public final class StatefulContentLambda implements M3.p_2 {
   public final ShiftHint stateA;
   public final g0.o_2 stateB;
   public final int branch;
   public final int changedBits;

   public StatefulContentLambda(ShiftHint stateA, g0.o_2 stateB, int changedBits, int branch) {
      this.branch = branch;
      this.stateA = stateA;
      this.stateB = stateB;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      U.m_2 composer = (U.m_2)composerArg;
      ((Integer)changedArg).getClass();
      int updated;
      int flags;
      // Both branches make the same call, so the branch value changes only which instance this is,
      // not what it draws.
      switch (this.branch) {
         case 0:
            flags = this.changedBits | 1;
            updated = U.d_2.c0(flags);
            PriceTrendIndicator.TrendIndicator(this.stateA, this.stateB, composer, updated);
            return z3.B_2.a;
         default:
            flags = this.changedBits | 1;
            updated = U.d_2.c0(flags);
            PriceTrendIndicator.TrendIndicator(this.stateA, this.stateB, composer, updated);
            return z3.B_2.a;
      }
   }
}
