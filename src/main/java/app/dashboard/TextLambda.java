/*
 * Function2 that, when called with a Composer as its first argument, renders
 * ReadoutChipsKt.ProStatusChips again with the style, three flags, text, seed and click action it
 * captured, then returns Unit.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
   public final String text;
   public final long seed;
   public final Function0 onClick;
   public final int changed;
   public final boolean active;
   public final boolean enabled;
   public final boolean expanded;
   public final B.r0_2 style;

   public TextLambda(B.r0_2 style, boolean active, boolean enabled, String text, long seed, boolean expanded, Function0 onClick, int changed) {
      this.style = style;
      this.active = active;
      this.enabled = enabled;
      this.text = text;
      this.seed = seed;
      this.expanded = expanded;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // The flags are the saved mask with its lowest bit set, passed through U.d_2.c0. The second
      // argument is not read.
      int flags = U.d_2.c0(this.changed | 1);
      ReadoutChipsKt.ProStatusChips(this.style, this.active, this.enabled, this.text, this.seed, this.expanded, this.onClick, composer, flags);
      return Unit.INSTANCE;
   }
}
