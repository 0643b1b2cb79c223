/*
 * Replays LauncherScreenKt.VehicleScreen with arguments captured at construction: UI state, theme,
 * brand, a long, two floats, three one-argument callbacks, fifteen no-argument callbacks and three
 * change-flag words. On invoke it recomputes the flags, copies each captured value into a local
 * and forwards them all, with the runtime's Composer, in the order the callee declares. No field
 * changes after construction, so repeated invokes differ only in the Composer passed.
 */
package app.launcher.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.car.CarBrand;
import app.dashboard.CarTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridLambda implements Function2 {
   public final LauncherUiState $state;
   public final CarTheme $ds;
   public final CarBrand $colors;
   public final long $gridState;
   public final float $onGenerate;
   public final float $brand;
   public final Function1 $onCommand;
   public final Function1 $onEffectLayerChange;
   public final Function0 $onModeChange;
   public final Function0 $onExport;
   public final Function1 $snackbar;
   public final Function0 $onOptionSelect;
   public final Function0 $input;
   public final Function0 $onSend;
   public final Function0 $onError;
   public final Function0 $onArea;
   public final Function0 $onAdd;
   public final Function0 $onRemove;
   public final Function0 $onRedo;
   public final Function0 $onOrange;
   public final Function0 $onBlue;
   public final Function0 $onRed;
   public final Function0 $onGreen;
   public final Function0 $onPress;
   /**
    * Compose spreads per-parameter change bits over several ints when a composable has many
    * parameters, so VehicleScreen takes three flag words. Their order must match its trailing int
    * parameters.
    */
   public final int $$changed;
   public final int $$changed1;
   public final int $$changed2;

   /**
    * Only stores arguments. VehicleScreen receives them positionally, so any reordering here or in
    * the invoke call must mirror the callee signature exactly.
    */
   public GridLambda(LauncherUiState state, CarTheme ds, CarBrand colors, long gridState, float onGenerate, float brand, Function1 onCommand, Function1 onEffectLayerChange, Function0 onModeChange, Function0 onExport, Function1 snackbar, Function0 onOptionSelect, Function0 input, Function0 onSend, Function0 onError, Function0 onArea, Function0 onAdd, Function0 onRemove, Function0 onRedo, Function0 onOrange, Function0 onBlue, Function0 onRed, Function0 onGreen, Function0 onPress, int changed, int changed1, int changed2) {
      this.$state = state;
      this.$ds = ds;
      this.$colors = colors;
      this.$gridState = gridState;
      this.$onGenerate = onGenerate;
      this.$brand = brand;
      this.$onCommand = onCommand;
      this.$onEffectLayerChange = onEffectLayerChange;
      this.$onModeChange = onModeChange;
      this.$onExport = onExport;
      this.$snackbar = snackbar;
      this.$onOptionSelect = onOptionSelect;
      this.$input = input;
      this.$onSend = onSend;
      this.$onError = onError;
      this.$onArea = onArea;
      this.$onAdd = onAdd;
      this.$onRemove = onRemove;
      this.$onRedo = onRedo;
      this.$onOrange = onOrange;
      this.$onBlue = onBlue;
      this.$onRed = onRed;
      this.$onGreen = onGreen;
      this.$onPress = onPress;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$changed2 = changed2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      int flags = this.$$changed;
      // The force bit lives in the first flag word, so only this one gets OR-ed with 1.
      flags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
      int flags1 = this.$$changed1;
      // The extra words still go through updateChangedFlags so their parameter bits are adjusted
      // the same way as the first, just without the force bit.
      flags1 = RecomposeScopeImplKt.updateChangedFlags(flags1);
      int flags2 = this.$$changed2;
      flags2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
      LauncherUiState state = this.$state;
      CarTheme ds = this.$ds;
      CarBrand colors = this.$colors;
      long gridState = this.$gridState;
      float onGenerate = this.$onGenerate;
      float brand = this.$brand;
      Function1 onCommand = this.$onCommand;
      Function1 onEffectLayerChange = this.$onEffectLayerChange;
      Function0 onModeChange = this.$onModeChange;
      Function0 onExport = this.$onExport;
      Function1 snackbar = this.$snackbar;
      Function0 onOptionSelect = this.$onOptionSelect;
      Function0 input = this.$input;
      Function0 onSend = this.$onSend;
      Function0 onError = this.$onError;
      Function0 onArea = this.$onArea;
      Function0 onAdd = this.$onAdd;
      Function0 onRemove = this.$onRemove;
      Function0 onRedo = this.$onRedo;
      Function0 onOrange = this.$onOrange;
      Function0 onBlue = this.$onBlue;
      Function0 onRed = this.$onRed;
      Function0 onGreen = this.$onGreen;
      Function0 onPress = this.$onPress;
      // The Composer sits between the last callback and the three flag words, matching the
      // callee's parameter list.
      LauncherScreenKt.VehicleScreen(state, ds, colors, gridState, onGenerate, brand, onCommand, onEffectLayerChange, onModeChange, onExport, snackbar, onOptionSelect, input, onSend, onError, onArea, onAdd, onRemove, onRedo, onOrange, onBlue, onRed, onGreen, onPress, (Composer)composer, flags, flags1, flags2);
      return Unit.INSTANCE;
   }
}
