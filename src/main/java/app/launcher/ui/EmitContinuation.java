/*
 * Saves the suspended state of ValueCollector.emit so it can continue later. When resumed,
 * invokeSuspend records the delivered result and calls emit again with a null value and this
 * object as the continuation.
 */
package app.launcher.ui;

import app.flow.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ValueCollector this$0;

   public EmitContinuation(ValueCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks this call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
