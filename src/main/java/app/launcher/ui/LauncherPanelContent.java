/*
 * Replays ComposeScreens.TitledPanel with a title, three long color values, a click callback, an
 * elevation, an o_2 value, a b_2 value and one flag word, all captured at construction. Invoke
 * supplies the Composer and a recomputed flag word.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.compose2.ComposeScreens;
import c0.b_2;
import app.coroutine.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LauncherPanelContent implements Function2 {
   public final String $title;
   public final long $backgroundColor;
   public final long $contentColor;
   public final long $borderColor;
   public final Function0 $onClick;
   public final float $elevation;
   public final o_2 $modifier;
   public final b_2 $textStyle;
   /**
    * Change flags for TitledPanel captured at construction and reused on every replay.
    */
   public final int $$changed0;

   public LauncherPanelContent(String title, long backgroundColor, long contentColor, long borderColor, Function0 onClick, float elevation, o_2 modifier, b_2 textStyle, int changed0) {
      this.$title = title;
      this.$backgroundColor = backgroundColor;
      this.$contentColor = contentColor;
      this.$borderColor = borderColor;
      this.$onClick = onClick;
      this.$elevation = elevation;
      this.$modifier = modifier;
      this.$textStyle = textStyle;
      this.$$changed0 = changed0;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      // OR-ing 1 sets the force bit so TitledPanel recomposes even when its inputs compare equal.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed0 | 1);
      String title = this.$title;
      long backgroundColor = this.$backgroundColor;
      long contentColor = this.$contentColor;
      long borderColor = this.$borderColor;
      Function0 onClick = this.$onClick;
      float elevation = this.$elevation;
      o_2 modifier = this.$modifier;
      b_2 textStyle = this.$textStyle;
      // Argument order is positional against TitledPanel, with the Composer just before the flag
      // word.
      ComposeScreens.TitledPanel(title, backgroundColor, contentColor, borderColor, onClick, elevation, modifier, textStyle, (Composer)composer, flags);
      return Unit.INSTANCE;
   }
}
