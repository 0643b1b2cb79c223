/*
 * Invokes a stored one-argument callback with a captured string, choosing by $variant what to
 * pass: variant 0 hands over the string itself, and any other value hands over an object built
 * from it. Either way it returns Unit.
 */
package app.launcher.ui;

import app.media.UiStateLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionLambda implements Function0 {
   public final int $variant;
   public final Function1 $tmp0;
   public final String $text;

   public ActionLambda(int variant, String text, Function1 action) {
      this.$variant = variant;
      this.$tmp0 = action;
      this.$text = text;
   }

   @Override
   public final Object invoke() {
      switch(this.$variant) {
      case 0:
         this.$tmp0.invoke(this.$text);
         return Unit.INSTANCE;
      default:
         // Wraps the text in a UiStateLambda with the fixed int 13 before handing it to the
         // callback.
         UiStateLambda update = new UiStateLambda(this.$text, 13);
         this.$tmp0.invoke(update);
         return Unit.INSTANCE;
      }
   }
}
