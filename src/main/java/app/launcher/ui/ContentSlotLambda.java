/*
 * Replays LauncherScreenKt.ActionButton with the icon, label, color, border width, click callback
 * and flag words captured at construction, using whichever Composer the runtime passes in.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ContentSlotLambda implements Function2 {
   public final ImageVector $style;
   public final String $text;
   public final long $colors;
   public final float $borderWidth;
   public final Function0 $content;
   public final int $$changed;
   /**
    * Default-argument mask; it is forwarded untouched, since only the change flags go through
    * updateChangedFlags.
    */
   public final int $$default;

   public ContentSlotLambda(ImageVector style, String text, long colors, float borderWidth, Function0 content, int changed, int defaults) {
      this.$style = style;
      this.$text = text;
      this.$colors = colors;
      this.$borderWidth = borderWidth;
      this.$content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // The low bit forces ActionButton to recompose rather than skip.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      ImageVector style = this.$style;
      String text = this.$text;
      long colors = this.$colors;
      float borderWidth = this.$borderWidth;
      Function0 content = this.$content;
      int defaults = this.$$default;
      LauncherScreenKt.ActionButton(style, text, colors, borderWidth, content, (Composer)composer, flags, defaults);
      return Unit.INSTANCE;
   }
}
