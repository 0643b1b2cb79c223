/*
 * Replays LauncherScreenKt.LightToggle with an icon, an enabled flag, a long color value and a
 * click callback captured at construction. It passes the runtime's Composer and a recomputed flag
 * word.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ToggleLambda implements Function2 {
   public final ImageVector $style;
   public final boolean $enabled;
   public final long $colors;
   public final Function0 $onClick;
   public final int $$changed;

   public ToggleLambda(ImageVector style, boolean enabled, long colors, Function0 onClick, int changed) {
      this.$style = style;
      this.$enabled = enabled;
      this.$colors = colors;
      this.$onClick = onClick;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // Setting bit 0 forces LightToggle to recompose rather than reuse its last output.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      ImageVector style = this.$style;
      boolean enabled = this.$enabled;
      long colors = this.$colors;
      Function0 onClick = this.$onClick;
      LauncherScreenKt.LightToggle(style, enabled, colors, onClick, (Composer)composer, flags);
      return Unit.INSTANCE;
   }
}
