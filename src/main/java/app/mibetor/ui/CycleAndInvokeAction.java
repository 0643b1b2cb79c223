/*
 * Click handler that either steps a two-stage confirmation held in a MutableState, or clears a
 * Boolean state and then runs the wrapped action.
 */
package app.mibetor.ui;

public final class CycleAndInvokeAction implements kotlin.jvm.functions.Function0 {
   public final int branch;
   public final kotlin.jvm.functions.Function0 action;
   public final androidx.compose.runtime.MutableState state;

   public CycleAndInvokeAction(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, int branch) {
      this.branch = branch;
      this.action = action;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      kotlin.Unit unit;
      androidx.compose.runtime.MutableState target;
      switch (this.branch) {
         case 0:
            target = this.state;
            // Branch 0 expects a Number in state. A value of 1 becomes 2 without running the
            // action; any other value, for example 2, resets to 0 and then runs it.
            int step = ((Number)target.getValue()).intValue();
            // First press advances to the confirmation step; the second one runs the action.
            if (step == 1) {
               target.setValue(2);
            } else {
               target.setValue(0);
               this.action.invoke();
            }

            unit = kotlin.Unit.INSTANCE;
            break;
         default:
            // Other branches treat state as a Boolean and set it false before calling action, so
            // the action already sees the flag cleared.
            this.state.setValue(Boolean.FALSE);
            this.action.invoke();
            unit = kotlin.Unit.INSTANCE;
      }

      return unit;
   }
}
