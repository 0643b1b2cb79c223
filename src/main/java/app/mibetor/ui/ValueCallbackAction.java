package app.mibetor.ui;

public final class ValueCallbackAction implements M3.a_2 {
   public final M3.l_2 callback;
   public final float value;

   /**
    * The callback always receives the float fixed at construction, boxed to Float on every call.
    */
   public ValueCallbackAction(M3.l_2 callback, float value) {
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      Float boxed = this.value;
      this.callback.invoke(boxed);
      return z3.B_2.a;
   }
}
