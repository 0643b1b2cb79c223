/*
 * Coroutine body that wraps the captured Long in a DispatchLambda with the fixed int 14 and passes
 * it to the view model's dispatchAction, returning Unit on the first run.
 */
package app.launcher.ui;

import app.ble.DispatchLambda;
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostLongEventEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LauncherViewModel $viewModel;
   /**
    * Boxed Long, handed to DispatchLambda as is; this class does not check it for null.
    */
   public final Long $durationMs;

   public PostLongEventEffect(LauncherViewModel viewModel, Long durationMs, Continuation completion) {
      super(2, completion);
      this.$viewModel = viewModel;
      this.$durationMs = durationMs;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PostLongEventEffect(this.$viewModel, this.$durationMs, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Starting it through invoke makes a new instance for the given continuation and runs the
      // body immediately with Unit.
      return ((PostLongEventEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Any failure in the start value is rethrown before the action is built.
      ResultKt.throwOnFailure(result);
      DispatchLambda action = new DispatchLambda(14, this.$durationMs);
      this.$viewModel.dispatchAction(action);
      return Unit.INSTANCE;
   }
}
