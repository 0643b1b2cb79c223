/*
 * Function2 that builds a remembered composable from a title, a color and header and body lambdas,
 * and shows it inside ScaleUtils.ScaledContent at the captured scale. The body is skipped when the
 * incoming mask allows it.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderBodyLambda implements Function2 {
   public final float scale;
   public final String title;
   public final long color;
   public final androidx.compose.runtime.internal.ComposableLambda headerContent;
   public final androidx.compose.runtime.internal.ComposableLambda bodyContent;

   public HeaderBodyLambda(float scale, String title, long color, androidx.compose.runtime.internal.ComposableLambda headerContent, androidx.compose.runtime.internal.ComposableLambda bodyContent) {
      this.scale = scale;
      this.title = title;
      this.color = color;
      this.headerContent = headerContent;
      this.bodyContent = bodyContent;
   }

   @Override
   public final Object invoke(Object a, Object b) {
      // The second argument is the changed mask as a boxed Number. For example, a mask of 2 with a
      // skipping composer skips the body, while 3 or 0 always runs it.
      Composer composer = (Composer)a;
      ComposerImpl composerImpl;
      // Skip recomposition when nothing changed and skipping is allowed
      if ((((Number)b).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
         composerImpl.skipToGroupEnd();
      } else {
         // rememberComposableLambda keeps one lambda across recompositions for this fixed key and
         // refreshes the block it wraps. That lambda is passed to ScaledContent with the scale and
         // a constant flags value of 48.
         androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-412666326, true, new ComposableContent(this.title, this.color, this.headerContent, this.bodyContent), composer, 0);
         app.ui.ScaleUtils.ScaledContent(this.scale, content, composer, 48);
      }

      return Unit.INSTANCE;
   }
}
