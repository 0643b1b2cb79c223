/*
 * Suspension state for LauncherViewModel.monitorEngineTemp. On resumption it keeps the delivered
 * result and calls monitorEngineTemp again with the captured view model, a null second argument
 * and itself.
 */
package app.launcher.ui;

import app.vehicle.OverheatEvent;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelStateContinuation extends ContinuationImpl {
   public LauncherViewModel L$0;
   /**
    * Saved view model and OverheatEvent for use after resuming; they are not read in this class.
    */
   public OverheatEvent L$1;
   public Object result;
   public int label;
   public final LauncherViewModel this$0;

   public ModelStateContinuation(LauncherViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks this call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return LauncherViewModel.monitorEngineTemp(this.this$0, null, this);
   }
}
