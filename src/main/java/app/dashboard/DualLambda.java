/*
 * One Function2 with two uses chosen by constructor. The first carries a c0.b_2 and calls
 * ReadoutChipsKt.ChipContainer. The second carries a String and calls ReadoutChipsKt.ReadoutLabel.
 * Both pass along the style, seed, count and the saved changed mask, with its lowest bit set,
 * through U.d_2.c0.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualLambda implements Function2 {
   public final Modifier style;
   public final long seed;
   /**
    * Typed as Object because it holds a c0.b_2 for variant 0 and a String for variant 1. invoke
    * casts it according to variant, so each constructor's pairing of variant and content type must
    * hold.
    */
   public final Object content;
   public final int changed;
   public final int count;
   // 0: chip container with composable content, 1: text label
   public final int variant;

   public DualLambda(Modifier style, long seed, c0.b_2 content, int changed, int count) {
      this.variant = 0;
      this.style = style;
      this.seed = seed;
      this.content = content;
      this.changed = changed;
      this.count = count;
   }

   /**
    * Takes its arguments in a different order from the other constructor (content first, style
    * third), but stores them into the same fields.
    */
   public DualLambda(String content, long seed, Modifier style, int changed, int count) {
      this.variant = 1;
      this.content = content;
      this.seed = seed;
      this.style = style;
      this.changed = changed;
      this.count = count;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      // Any variant other than 0 takes the label path. There the cast to String throws
      // ClassCastException if content is not a String.
      switch (this.variant) {
         case 0:
            Composer composer = (Composer)a;
            int flags = U.d_2.c0(this.changed | 1);
            c0.b_2 chipContent = (c0.b_2)this.content;
            int chipCount = this.count;
            ReadoutChipsKt.ChipContainer(this.style, this.seed, chipContent, composer, flags, chipCount);
            return Unit.INSTANCE;
         default:
            Composer labelComposer = (Composer)a;
            int labelFlags = U.d_2.c0(this.changed | 1);
            String label = (String)this.content;
            Modifier mod = this.style;
            int labelCount = this.count;
            ReadoutChipsKt.ReadoutLabel(label, this.seed, mod, labelComposer, labelFlags, labelCount);
            return Unit.INSTANCE;
      }
   }
}
