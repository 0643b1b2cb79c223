/*
 * Zero-argument action that boxes its stored float and passes it to a one-argument callback each
 * time it runs, then returns Unit.
 */
package app.mibetor.ui;

public final class ValueCallbackAction implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function1 callback;
   public final float value;

   public ValueCallbackAction(kotlin.jvm.functions.Function1 callback, float value) {
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      Float boxed = this.value;
      this.callback.invoke(boxed);
      return kotlin.Unit.INSTANCE;
   }
}
