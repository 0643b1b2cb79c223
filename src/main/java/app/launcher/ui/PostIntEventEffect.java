/*
 * Coroutine body that dispatches one action to the captured view model. It builds a
 * SpeedSemanticsLambda from the stored $edgeMode and the fixed int 3, hands it to dispatchAction
 * and completes with Unit without suspending.
 */
package app.launcher.ui;

import app.mibetor.ui.SpeedSemanticsLambda;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostIntEventEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LauncherViewModel $viewModel;
   public final int $edgeMode;

   public PostIntEventEffect(LauncherViewModel viewModel, int edgeMode, Continuation completion) {
      super(2, completion);
      this.$viewModel = viewModel;
      this.$edgeMode = edgeMode;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Copies both captured values into a new instance, so every run sees the same view model and
      // int.
      return new PostIntEventEffect(this.$viewModel, this.$edgeMode, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PostIntEventEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed start value is thrown here, so nothing is dispatched in that case.
      ResultKt.throwOnFailure(result);
      SpeedSemanticsLambda action = new SpeedSemanticsLambda(this.$edgeMode, 3);
      this.$viewModel.dispatchAction(action);
      return Unit.INSTANCE;
   }
}
