/*
 * Replays DashboardKt.SettingsPanel with values captured at construction: three booleans, a
 * subtitle, a long color value, an expanded flag, a Weather item, three no-argument callbacks, an
 * o_2 value and two change-flag words. Invoke adds the runtime's Composer and recomputed flags.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.car.Weather;
import app.ui.compose2.DashboardKt;
import app.coroutine.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListItemLambda implements Function2 {
   public final boolean $isHovered;
   public final boolean $isPressed;
   public final boolean $isSelected;
   public final String $subtitle;
   public final long $colors;
   public final boolean $expanded;
   public final Weather $item;
   public final Function0 $onItemClick;
   public final Function0 $onItemLongClick;
   public final Function0 $content;
   public final o_2 $modifier;
   public final int $$changed;
   /**
    * Two flag words, since SettingsPanel has more parameters than one word's change bits cover.
    */
   public final int $$changed1;

   /**
    * Fields are declared hovered, pressed, selected, but the constructor takes hovered, selected,
    * pressed. Assignment is by name, so either order works as long as callers follow the
    * constructor.
    */
   public ListItemLambda(boolean isHovered, boolean isSelected, boolean isPressed, String subtitle, long colors, boolean expanded, Weather item, Function0 onItemClick, Function0 onItemLongClick, Function0 content, o_2 modifier, int changed, int changed1) {
      this.$isHovered = isHovered;
      this.$isSelected = isSelected;
      this.$isPressed = isPressed;
      this.$subtitle = subtitle;
      this.$colors = colors;
      this.$expanded = expanded;
      this.$item = item;
      this.$onItemClick = onItemClick;
      this.$onItemLongClick = onItemLongClick;
      this.$content = content;
      this.$modifier = modifier;
      this.$$changed = changed;
      this.$$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // The force bit goes on the first word only; the second is adjusted without it.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      int flags1 = this.$$changed1;
      flags1 = RecomposeScopeImplKt.updateChangedFlags(flags1);
      boolean isHovered = this.$isHovered;
      boolean isSelected = this.$isSelected;
      boolean isPressed = this.$isPressed;
      String subtitle = this.$subtitle;
      long colors = this.$colors;
      boolean expanded = this.$expanded;
      Weather item = this.$item;
      Function0 onItemClick = this.$onItemClick;
      Function0 onItemLongClick = this.$onItemLongClick;
      Function0 content = this.$content;
      o_2 modifier = this.$modifier;
      // Booleans go out in constructor order, hovered then selected then pressed, matching what
      // callers passed in.
      DashboardKt.SettingsPanel(isHovered, isSelected, isPressed, subtitle, colors, expanded, item, onItemClick, onItemLongClick, content, modifier, (Composer)composer, flags, flags1);
      return Unit.INSTANCE;
   }
}
