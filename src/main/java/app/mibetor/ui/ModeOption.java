/*
 * Content lambda that takes a Compose Composer and a changed flag word and emits one of five
 * pieces of UI, chosen by branch. Branches 0, 1, 3 and the default draw a Material3 TextButton.
 * Its onClick is a FlagUpdateAction or ToggleAction over the shared state, stored through
 * rememberedValue so that recompositions reuse it. Branch 2 draws a Text whose message depends on
 * the integer value of the state. Every branch first checks whether the composer may skip, and
 * when it can, that branch does no other work.
 */
package app.mibetor.ui;

import app.launcher.screens.NavigationItems;
import app.license2.ConfigKeys;
import app.license2.ToggleAction;
import app.theme.AppColors;
import app.theme.AppFonts;
import app.ui.compose2.DashboardKt;

public final class ModeOption implements kotlin.jvm.functions.Function2 {
   public final MutableStateHolder holder = null;
   public final androidx.compose.runtime.MutableState state;
   /**
    * Selects which of the five bodies invoke runs; any value other than 0 to 3 runs the default
    * body.
    */
   public final int branch;

   public ModeOption(androidx.compose.runtime.MutableState state, int branch) {
      this.branch = branch;
      this.state = state;
   }

   private static final class MutableStateHolder {
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.branch) {
         case 0: {
            // composerArg must be a Composer and changedArg a Number. Any other type throws
            // ClassCastException here or in the skip test.
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
            androidx.compose.runtime.Composer skipping;
            // Nothing changed and the composer can skip: reuse the previous group.
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
               skipping.skipToGroupEnd();
            } else {
               androidx.compose.runtime.Composer composerImpl = composer;
               // startReplaceGroup and endReplaceGroup bracket the remember slot, so the stored
               // action lives in a group keyed by a constant that differs from the other branches.
               // The pair stays balanced, and endReplaceGroup runs before TextButton draws.
               composerImpl.startReplaceGroup(-590952435);
               // A new action is built only when the read value is androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the stored
               // instance is reused, so onClick keeps its identity across recompositions. Branches
               // 0, 1 and 3 never recheck this.state, so their action stays bound to the first
               // holder seen.
               Object remembered = composerImpl.rememberedValue();
               if (remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                  // Branch 0 uses FlagUpdateAction branch 4, which sets the state to FALSE on
                  // click.
                  remembered = new FlagUpdateAction(this.state, 4);
                  composerImpl.updateRememberedValue(remembered);
               }
               kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0)remembered;
               composerImpl.endReplaceGroup();
               // Only onClick and the content Function3 are real inputs here; the other parameters
               // receive null or false, alongside the two integer arguments shown.
               androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonContents.toggleButtonStyle, composerImpl, 805306374, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
            androidx.compose.runtime.Composer skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
               skipping.skipToGroupEnd();
            } else {
               androidx.compose.runtime.Composer composerImpl = composer;
               composerImpl.startReplaceGroup(-720757470);
               Object remembered = composerImpl.rememberedValue();
               if (remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                  // Branch 1 uses FlagUpdateAction branch 7, which passes the state to
                  // AppUtils.setCounter with 0. The state here therefore holds a counter rather
                  // than a Boolean.
                  remembered = new FlagUpdateAction(this.state, 7);
                  composerImpl.updateRememberedValue(remembered);
               }
               kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0)remembered;
               composerImpl.endReplaceGroup();
               androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) SheetContents.sheetStyle, composerImpl, 805306374, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 2: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
            androidx.compose.runtime.Composer skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
               skipping.skipToGroupEnd();
            } else {
               // The state is read as a Number: exactly 1 picks the first message, and any other
               // value, such as 0 or 2, picks the second. Reading the state during composition
               // also subscribes this body to it, so a new value recomposes the text.
               String message = ((Number)this.state.getValue()).intValue() == 1
                       ? "Carro parado, motor desligado e chave ligada. Limpar n\u00e3o conserta nada: se o defeito continuar, a luz acende de novo."
                       : "\u00daltima confirma\u00e7\u00e3o: o Vrum vai pedir \u00e0 central que apague os c\u00f3digos guardados (modo 04).";
               androidx.compose.ui.text.font.FontFamily fontFamily = AppFonts.primary;
               app.launcher.ui.MaterialCalls.Text(message, null, AppColors.inkPrimary, DashboardKt.packInt(13), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                       null, null, composer, 3072, 0, 130994);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 3: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
            androidx.compose.runtime.Composer skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
               skipping.skipToGroupEnd();
            } else {
               androidx.compose.runtime.Composer composerImpl = composer;
               composerImpl.startReplaceGroup(586480085);
               Object remembered = composerImpl.rememberedValue();
               if (remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                  // Branch 3 builds a ToggleAction with branch 3 instead of a FlagUpdateAction,
                  // and its button content comes from ConfigKeys.buttonContent.
                  remembered = new ToggleAction(this.state, 3);
                  composerImpl.updateRememberedValue(remembered);
               }
               kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0)remembered;
               composerImpl.endReplaceGroup();
               androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ConfigKeys.buttonContent, composerImpl, 805306374, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
         default: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
            androidx.compose.runtime.Composer skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
               skipping.skipToGroupEnd();
            } else {
               androidx.compose.runtime.Composer composerImpl = composer;
               composerImpl.startReplaceGroup(492802309);
               androidx.compose.runtime.MutableState target = this.state;
               // Unlike the other branches, the stored action is also rebuilt whenever
               // composerImpl.changed(target) returns true.
               boolean changed = composerImpl.changed(target);
               Object remembered = composerImpl.rememberedValue();
               if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                  // changed(target) is evaluated on every pass, not only when the slot is empty,
                  // so the slot sequence of the group stays the same between compositions. When a
                  // different MutableState arrives, the action is replaced by one bound to it.
                  remembered = new ToggleAction(target, 26);
                  composerImpl.updateRememberedValue(remembered);
               }
               kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0)remembered;
               composerImpl.endReplaceGroup();
               androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) NavigationItems.settingsTabItem, composerImpl, 805306368, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
