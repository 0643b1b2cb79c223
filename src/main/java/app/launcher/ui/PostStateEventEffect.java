/*
 * Coroutine body that posts the captured LauncherEvent to the view model. It builds a
 * DispatchLambda from the fixed int 15 and the event, calls dispatchAction and finishes with Unit
 * without suspending.
 */
package app.launcher.ui;

import app.car.LauncherEvent;
import app.ble.DispatchLambda;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostStateEventEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LauncherViewModel $viewModel;
   public final LauncherEvent $state;

   public PostStateEventEffect(LauncherViewModel viewModel, LauncherEvent state, Continuation completion) {
      // super(2, ...) declares the two-argument form used by invoke: a CoroutineScope and a
      // Continuation.
      super(2, completion);
      this.$viewModel = viewModel;
      this.$state = state;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PostStateEventEffect(this.$viewModel, this.$state, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // create ignores its first argument, so the scope only has to pass the cast.
      return ((PostStateEventEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Exceptions carried in the start value surface here, ahead of the dispatch.
      ResultKt.throwOnFailure(result);
      DispatchLambda action = new DispatchLambda(15, this.$state);
      this.$viewModel.dispatchAction(action);
      return Unit.INSTANCE;
   }
}
