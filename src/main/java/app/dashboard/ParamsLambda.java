/*
 * Function2 that, when called with a Composer as its first argument, renders
 * InstrumentPanels.drawLabel again with the text, highlight flag, size, modifier and line count it
 * captured, then returns Unit.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamsLambda implements Function2 {
   public final String text;
   public final boolean highlighted;
   public final float sp;
   public final Modifier modifier;
   public final int changed;
   public final int lineCount;

   public ParamsLambda(String text, boolean highlighted, float sp, Modifier modifier, int changed, int lineCount) {
      this.text = text;
      this.sp = sp;
      this.highlighted = highlighted;
      this.modifier = modifier;
      this.changed = changed;
      this.lineCount = lineCount;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      // lineCount goes after the composer and flags, following drawLabel's parameter order rather
      // than the constructor's. The flags are the saved mask with its lowest bit set, normalized
      // by updateChangedFlags.
      InstrumentPanels.drawLabel(this.text, this.highlighted, this.sp, this.modifier, composer, flags, this.lineCount);
      return Unit.INSTANCE;
   }
}
