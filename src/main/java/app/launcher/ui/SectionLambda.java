/*
 * Replays LauncherScreenKt.MediaQuickActions with values fixed at construction: a MediaInfo, a
 * long color value, two booleans, a Dp, one one-argument callback, eight no-argument callbacks,
 * two change-flag words and a default-argument mask. Invoke recomputes the change flags, forwards
 * everything with the runtime's Composer, and passes the mask unchanged.
 */
package app.launcher.ui;

import androidx.compose.ui.unit.Dp;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.car.MediaInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
   public final MediaInfo $state;
   public final long $colors;
   public final boolean $isSelected;
   public final Dp $style;
   public final boolean $enabled;
   public final Function0 $onClick;
   public final Function0 $onSelect;
   public final Function0 $onDeselect;
   public final Function1 $onTextChanged;
   public final Function0 $onUndo;
   public final Function0 $onRedo;
   public final Function0 $onDiscard;
   public final Function0 $onApply;
   public final Function0 $customContent;
   public final int $$changed;
   public final int $$changed1;
   /**
    * Marks which optional parameters of MediaQuickActions fall back to defaults. It is not a
    * change-flag word and never goes through updateChangedFlags here.
    */
   public final int $$default;

   /**
    * Stores each argument unchanged; the positional order must keep following the
    * MediaQuickActions signature.
    */
   public SectionLambda(MediaInfo state, long colors, boolean isSelected, Dp style, boolean enabled, Function0 onClick, Function0 onSelect, Function0 onDeselect, Function1 onTextChanged, Function0 onUndo, Function0 onRedo, Function0 onDiscard, Function0 onApply, Function0 customContent, int changed, int changed1, int defaults) {
      this.$state = state;
      this.$colors = colors;
      this.$isSelected = isSelected;
      this.$style = style;
      this.$enabled = enabled;
      this.$onClick = onClick;
      this.$onSelect = onSelect;
      this.$onDeselect = onDeselect;
      this.$onTextChanged = onTextChanged;
      this.$onUndo = onUndo;
      this.$onRedo = onRedo;
      this.$onDiscard = onDiscard;
      this.$onApply = onApply;
      this.$customContent = customContent;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // The low force bit goes on the first word, so MediaQuickActions recomposes instead of
      // skipping.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      int flags1 = this.$$changed1;
      // The second word carries bits for the later parameters and gets no force bit.
      flags1 = RecomposeScopeImplKt.updateChangedFlags(flags1);
      MediaInfo state = this.$state;
      long colors = this.$colors;
      boolean isSelected = this.$isSelected;
      Dp style = this.$style;
      boolean enabled = this.$enabled;
      Function0 onClick = this.$onClick;
      Function0 onSelect = this.$onSelect;
      Function0 onDeselect = this.$onDeselect;
      Function1 onTextChanged = this.$onTextChanged;
      Function0 onUndo = this.$onUndo;
      Function0 onRedo = this.$onRedo;
      Function0 onDiscard = this.$onDiscard;
      Function0 onApply = this.$onApply;
      Function0 customContent = this.$customContent;
      int defaults = this.$$default;
      // The trailing ints follow the Composer in the callee's order: first flag word, second flag
      // word, then the defaults mask.
      LauncherScreenKt.MediaQuickActions(state, colors, isSelected, style, enabled, onClick, onSelect, onDeselect, onTextChanged, onUndo, onRedo, onDiscard, onApply, customContent, (Composer)composer, flags, flags1, defaults);
      return Unit.INSTANCE;
   }
}
