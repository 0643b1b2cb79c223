/*
 * Composable that places a Spacer sized by the caller's modifier and attaches a drawBehind
 * callback built from a color. The callback is kept across recompositions until the color changes.
 * Skip and restart bookkeeping uses Compose's changed mask, and the restart block is built from
 * the same color, modifier and original mask. A single fixed color constant is also exposed.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import app.canvas.ColorLambda;
import app.canvas.ColorUpdateBlock;
import kotlin.jvm.functions.Function1;

public abstract class ColoredContainer {
   public static final long accentColor = androidx.compose.ui.graphics.ColorKt.Color(4278519563L);

   // Draws the modifier's area filled with the given color
   public static final void renderWithColor(int changed, long color, Composer composer, Modifier modifier) {
      ComposerImpl composerImpl = (ComposerImpl)composer;
      composerImpl.startRestartGroup(-2127175434);
      int dirty;
      // Mask 6 holds the color's slot. When the caller left it zero, the composer compares the
      // color itself and records 4 for changed or 2 for unchanged.
      if ((changed & 6) == 0) {
         int colorBits;
         if (composerImpl.changed(color)) {
            colorBits = 4;
         } else {
            colorBits = 2;
         }

         dirty = colorBits | changed;
      } else {
         dirty = changed;
      }

      // Mask 48 holds the modifier's slot in the same way: 32 for changed, 16 for unchanged.
      if ((changed & 48) == 0) {
         int modifierBits;
         if (composerImpl.changed(modifier)) {
            modifierBits = 32;
         } else {
            modifierBits = 16;
         }

         dirty |= modifierBits;
      }

      // Mask 19 keeps the lowest bit and the "unchanged" bit of both slots. The result 18 means
      // both are unchanged and the lowest bit is clear, as with 2 | 16. Only in that case, and
      // only if the composer allows skipping, is the body skipped.
      if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
         composerImpl.skipToGroupEnd();
      } else {
         composerImpl.startReplaceGroup(1747256468);
         boolean colorChanged;
         if ((dirty & 14) == 4) {
            colorChanged = true;
         } else {
            colorChanged = false;
         }

         Object remembered = composerImpl.rememberedValue();
         // A new callback is stored when the color slot reads changed (4) or nothing is remembered
         // yet. Otherwise the stored object is reused, so drawBehind receives the same callback.
         if (colorChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ColorLambda(color, 4);
            composerImpl.updateRememberedValue(remembered);
         }

         Function1 onDraw = (Function1)remembered;
         composerImpl.endReplaceGroup();
         androidx.compose.foundation.layout.SpacerKt.Spacer(androidx.compose.ui.draw.DrawModifierKt.drawBehind(modifier, onDraw), composerImpl, 0);
      }

      androidx.compose.runtime.ScopeUpdateScope scope = composerImpl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new ColorUpdateBlock(color, modifier, changed, 2));
      }
   }
}
