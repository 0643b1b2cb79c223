/*
 * Replays one of several no-argument composables, chosen by branch; each receives only the
 * composer and a flag word derived from the stored changedBits. Branches 3 and 4 both call
 * LightCalibrationCard, and any branch outside 0 to 6 falls through to TutorialScreens.ProBadge.
 */
package app.mibetor.ui;

import app.dashboard.CarPreviewCard;
import app.tips.SetupScreens;
import app.tutorial.TutorialScreens;
import app.ui.VrumUtils;
import app.ui.compose2.DashboardKt;

public final class BranchLambda implements M3.p_2 {
   public final int branch;
   public final int changedBits;

   public BranchLambda(int changedBits, int branch) {
      this.branch = branch;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      U.m_2 composer = (U.m_2)composerArg;
      ((Integer)changedArg).intValue();
      int updated;
      switch (this.branch) {
         case 0:
            // As in every branch, changedBits gets bit 0 set before U.d_2.c0. The invoke-time
            // changed value is unboxed and discarded, so instances differ only in branch and
            // changedBits.
            updated = U.d_2.c0(this.changedBits | 1);
            VrumUtils.EmptyCarMessage(composer, updated);
            return z3.B_2.a;
         case 1:
            updated = U.d_2.c0(this.changedBits | 1);
            CarPreviewCard.ProBadge(composer, updated);
            return z3.B_2.a;
         case 2:
            updated = U.d_2.c0(this.changedBits | 1);
            SetupScreens.FactoryScreenTips(composer, updated);
            return z3.B_2.a;
         case 3:
            updated = U.d_2.c0(this.changedBits | 1);
            DashboardKt.LightCalibrationCard(composer, updated);
            return z3.B_2.a;
         case 4:
            updated = U.d_2.c0(this.changedBits | 1);
            DashboardKt.LightCalibrationCard(composer, updated);
            return z3.B_2.a;
         case 5:
            updated = U.d_2.c0(this.changedBits | 1);
            VrumUtils.LoadingIndicator(composer, updated);
            return z3.B_2.a;
         case 6:
            updated = U.d_2.c0(this.changedBits | 1);
            VrumUtils.SpacerBlock(composer, updated);
            return z3.B_2.a;
         default:
            updated = U.d_2.c0(this.changedBits | 1);
            TutorialScreens.ProBadge(composer, updated);
            return z3.B_2.a;
      }
   }
}
