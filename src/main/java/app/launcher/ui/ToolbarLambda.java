/*
 * Replays DashboardKt.MainMenu with two booleans, a long color value, a PlaybackStatus, four
 * no-argument callbacks and a Compose Modifier captured at construction. Each invoke supplies the
 * runtime's Composer and a flag word rebuilt from the stored one.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.launcher.ui.PlaybackStatus;
import app.ui.compose2.DashboardKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
   public final boolean $isHovered;
   public final long $colors;
   public final boolean $isSelected;
   public final PlaybackStatus $subtitle;
   public final Function0 $text;
   public final Function0 $icon;
   public final Function0 $trailing;
   public final Function0 $actions;
   public final Modifier $modifier;
   /**
    * Change flags for MainMenu captured at construction, kept so a replay can rebuild them.
    */
   public final int $$changed;

   public ToolbarLambda(boolean isHovered, long colors, boolean isSelected, PlaybackStatus subtitle, Function0 text, Function0 icon, Function0 trailing, Function0 actions, Modifier modifier, int changed) {
      this.$isHovered = isHovered;
      this.$colors = colors;
      this.$isSelected = isSelected;
      this.$subtitle = subtitle;
      this.$text = text;
      this.$icon = icon;
      this.$trailing = trailing;
      this.$actions = actions;
      this.$modifier = modifier;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // OR with 1 sets the force bit, so MainMenu recomposes even when its inputs compare equal.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      boolean isHovered = this.$isHovered;
      long colors = this.$colors;
      boolean isSelected = this.$isSelected;
      PlaybackStatus subtitle = this.$subtitle;
      Function0 text = this.$text;
      Function0 icon = this.$icon;
      Function0 trailing = this.$trailing;
      Function0 actions = this.$actions;
      Modifier modifier = this.$modifier;
      // Arguments go out positionally, with the Composer right before the single flag word.
      DashboardKt.MainMenu(isHovered, colors, isSelected, subtitle, text, icon, trailing, actions, modifier, (Composer)composer, flags);
      return Unit.INSTANCE;
   }
}
