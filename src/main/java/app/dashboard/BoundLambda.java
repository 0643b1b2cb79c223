/*
 * Function2 that, when called with a Composer as its first argument, renders
 * CarPreviewCard.CarFitContent again with the owner, click action and modifier it captured, then
 * returns Unit. The second argument is ignored. The flags come from the saved changed mask with
 * its lowest bit set, passed through U.d_2.c0.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundLambda implements Function2 {
   public final SettingsDefaults owner;
   public final Function0 onClick;
   public final Modifier style;
   /**
    * Changed mask saved at construction and reused on every invocation.
    */
   public final int changed;
   public final int variant;

   public BoundLambda(SettingsDefaults owner, Function0 onClick, Modifier style, int changed, int variant) {
      this.variant = variant;
      this.owner = owner;
      this.onClick = onClick;
      this.style = style;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      if (this.variant != 0) {
         int flags = U.d_2.c0(this.changed | 1);
         CarPreviewCard.CarFitContent(this.owner, this.onClick, this.style, composer, flags);
      } else {
         int flags = U.d_2.c0(this.changed | 1);
         CarPreviewCard.CarFitContent(this.owner, this.onClick, this.style, composer, flags);
      }

      return Unit.INSTANCE;
   }
}
