package app.mibetor.ui;

public final class CycleAndInvokeAction implements M3.a_2 {
   public final int branch;
   public final M3.a_2 action;
   public final U.Z_2 state;

   public CycleAndInvokeAction(M3.a_2 action, U.Z_2 state, int branch) {
      this.branch = branch;
      this.action = action;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      z3.B_2 unit;
      U.Z_2 target;
      switch (this.branch) {
         case 0:
            target = this.state;
            int step = ((Number)target.getValue()).intValue();
            // First press advances to the confirmation step; the second one runs the action.
            if (step == 1) {
               target.setValue(2);
            } else {
               // Any value other than 1 resets to 0 and runs the action, so starting from 0 a
               // single press runs it at once. Example: 1 goes to 2 with no action, then 2 goes to
               // 0 and runs it. The reset happens before the call.
               target.setValue(0);
               this.action.invoke();
            }

            unit = z3.B_2.a;
            break;
         default:
            // The flag is cleared before the action runs.
            this.state.setValue(Boolean.FALSE);
            this.action.invoke();
            unit = z3.B_2.a;
      }

      return unit;
   }
}
