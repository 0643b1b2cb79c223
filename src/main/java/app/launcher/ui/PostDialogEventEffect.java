/*
 * Coroutine body that, when started, builds a SessionStateMapper with the fixed int 25 and passes
 * it to the captured view model's dispatchAction. It finishes with Unit without suspending.
 */
package app.launcher.ui;

import app.media.SessionStateMapper;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostDialogEventEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LauncherViewModel $viewModel;

   public PostDialogEventEffect(LauncherViewModel viewModel, Continuation completion) {
      // Arity 2 matches the scope and continuation arguments that invoke receives.
      super(2, completion);
      this.$viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PostDialogEventEffect(this.$viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invoke builds a fresh instance bound to the new continuation and runs its body at
      // once with Unit as the start value.
      return ((PostDialogEventEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the start value carries a failure, before any action is dispatched.
      ResultKt.throwOnFailure(result);
      SessionStateMapper action = new SessionStateMapper(25);
      this.$viewModel.dispatchAction(action);
      return Unit.INSTANCE;
   }
}
