/*
 * Passes a captured AppItem to a stored one-argument callback when invoked and returns Unit. Both
 * switch branches make the same call, so $variant does not change the outcome.
 */
package app.launcher.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RunLambda implements Function0 {
   public final int $variant;
   public final Function1 $tmp0;
   public final AppItem $app;

   public RunLambda(Function1 action, AppItem app, int variant) {
      this.$variant = variant;
      this.$tmp0 = action;
      this.$app = app;
   }

   @Override
   public final Object invoke() {
      switch(this.$variant) {
      case 0:
         this.$tmp0.invoke(this.$app);
         return Unit.INSTANCE;
      default:
         this.$tmp0.invoke(this.$app);
         return Unit.INSTANCE;
      }
   }
}
