/*
 * Gives each branch number a fixed effect on one MutableState: set it to TRUE, FALSE or null, flip
 * a Boolean, store a counter through AppUtils.setCounter, call a stored Function0, or select a
 * PanelState. Many branch numbers share the same effect.
 */
package app.mibetor.ui;

import app.launcher.ui.PanelState;
import app.ui.AppUtils;

/**
 * Applies one no-argument action per branch to a single holder. The holder must carry what its
 * branch expects: a Boolean, a counter, an kotlin.jvm.functions.Function0, a PanelState or null.
 */
public final class FlagUpdateAction implements kotlin.jvm.functions.Function0 {
   public final int branch;
   public final androidx.compose.runtime.MutableState state;

   public FlagUpdateAction(androidx.compose.runtime.MutableState state, int branch) {
      this.branch = branch;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // unit is the normal return value; only branch 20 returns Boolean.TRUE instead.
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      androidx.compose.runtime.MutableState target = this.state;
      switch (this.branch) {
         case 0:
            target.setValue(Boolean.TRUE);
            return unit;
         case 1:
            target.setValue(Boolean.FALSE);
            return unit;
         case 2:
            target.setValue(Boolean.FALSE);
            return unit;
         case 3:
            target.setValue(Boolean.TRUE);
            return unit;
         case 4:
            target.setValue(Boolean.FALSE);
            return unit;
         case 5:
            // Branches 5 to 7 hand the state to AppUtils.setCounter rather than calling setValue.
            // Branch 5 passes 1, and branches 6 and 7 pass 0.
            AppUtils.setCounter(target, 1);
            return unit;
         case 6:
            AppUtils.setCounter(target, 0);
            return unit;
         case 7:
            AppUtils.setCounter(target, 0);
            return unit;
         case 8:
            target.setValue(Boolean.TRUE);
            return unit;
         case 9:
            // Branches 9, 24 and 25 all store null.
            target.setValue(null);
            return unit;
         case 10:
            // A toggle reads the current value as a Boolean and writes its negation, so TRUE
            // becomes FALSE. A null or non-Boolean value throws NullPointerException or
            // ClassCastException before anything is written.
            Boolean current = (Boolean)target.getValue();
            target.setValue(current.booleanValue() ^ true);
            return unit;
         case 11:
            current = (Boolean)target.getValue();
            target.setValue(current.booleanValue() ^ true);
            return unit;
         case 12:
            current = (Boolean)target.getValue();
            target.setValue(current.booleanValue() ^ true);
            return unit;
         // Branches 13 to 20 expect the holder to contain an kotlin.jvm.functions.Function0 and call it. Any other content
         // throws ClassCastException.
         case 13:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 14:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 15:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 16:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 17:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 18:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 19:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            return unit;
         case 20:
            ((kotlin.jvm.functions.Function0)target.getValue()).invoke();
            // Branch 20 runs the stored function just like branches 13 to 19, but it returns
            // Boolean.TRUE, so a caller that reads the result sees true.
            return Boolean.TRUE;
         case 21:
            // With branches 21 and 22 the state holds a PanelState, not a Boolean.
            target.setValue(PanelState.OPEN);
            return unit;
         case 22:
            target.setValue(PanelState.EDIT_EXTRAS);
            return unit;
         case 23:
            target.setValue(Boolean.FALSE);
            return unit;
         case 24:
            target.setValue(null);
            return unit;
         case 25:
            target.setValue(null);
            return unit;
         case 26:
            target.setValue(Boolean.TRUE);
            return unit;
         case 27:
            target.setValue(Boolean.TRUE);
            return unit;
         case 28:
            target.setValue(Boolean.TRUE);
            return unit;
         default:
            // Any branch from 29 upward, and any negative branch, toggles the Boolean like
            // branches 10 to 12.
            current = (Boolean)target.getValue();
            target.setValue(current.booleanValue() ^ true);
            return unit;
      }
   }
}
