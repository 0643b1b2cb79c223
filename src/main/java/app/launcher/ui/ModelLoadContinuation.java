/*
 * Holds the suspended state of LauncherViewModel.handleWelcome. When resumed, it saves the result
 * and calls handleWelcome again with the same view model and itself as the continuation.
 */
package app.launcher.ui;

import app.car.DrivingSettings;
import app.ui3.AssistantVoice;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelLoadContinuation extends ContinuationImpl {
   public LauncherViewModel L$0;
   public DrivingSettings L$1;
   /**
    * Slots for a view model, a DrivingSettings and an AssistantVoice kept across a suspension;
    * this class never reads them.
    */
   public AssistantVoice L$2;
   public Object result;
   public int label;
   public final LauncherViewModel this$0;

   public ModelLoadContinuation(LauncherViewModel viewModel, Continuation completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks this call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return LauncherViewModel.handleWelcome(this.this$0, this);
   }
}
