/*
 * Adjusts volume on a captured view model when invoked: $variant 0 calls adjustVolume(true), any
 * other value calls adjustVolume(false), and both return Unit.
 */
package app.launcher.ui;

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModelSetterLambda implements Function0 {
   public final int $variant;
   public final LauncherViewModel $viewModel;

   /**
    * One class serves both directions; the variant passed at construction picks which branch runs
    * on every invoke.
    */
   public ModelSetterLambda(LauncherViewModel viewModel, int variant) {
      this.$variant = variant;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch(this.$variant) {
      case 0:
         LauncherViewModel model = this.$viewModel;
         model.adjustVolume(true);
         return Unit.INSTANCE;
      default:
         model = this.$viewModel;
         model.adjustVolume(false);
         return Unit.INSTANCE;
      }
   }
}
