package app.mibetor.ui;

import app.launcher.screens.NavigationItems;
import app.license2.ConfigKeys;
import app.license2.ToggleAction;
import app.theme.AppColors;
import app.theme.AppFonts;
import app.ui.compose2.DashboardKt;

/**
 * Draws one button or text per branch. this.state is the holder the button actions write to, and
 * in branch 2 it is the step number that picks the message.
 */
public final class ModeOption implements M3.p_2 {
   public final MutableStateHolder holder = null;
   public final U.Z_2 state;
   public final int branch;

   public ModeOption(U.Z_2 state, int branch) {
      this.branch = branch;
      this.state = state;
   }

   private static final class MutableStateHolder {
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.branch) {
         case 0: {
            U.m_2 composer = (U.m_2)composerArg;
            U.q_2 skipping;
            // Nothing changed and the composer can skip: reuse the previous group.
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = (U.q_2)composer).D()) {
               skipping.R();
            } else {
               U.q_2 composerImpl = (U.q_2)composer;
               composerImpl.W(-590952435);
               // A new action is built only when the read value is U.l_2.a. Otherwise the stored
               // instance is reused, so onClick keeps its identity across recompositions. Branches
               // 0, 1 and 3 never recheck this.state, so their action stays bound to the first
               // holder seen.
               Object remembered = composerImpl.M();
               if (remembered == U.l_2.a) {
                  remembered = new FlagUpdateAction(this.state, 4);
                  composerImpl.g0(remembered);
               }
               M3.a_2 onClick = (M3.a_2)remembered;
               composerImpl.q(false);
               R.g0_2.d(onClick, null, false, null, null, null, null, null, null, ButtonContents.toggleButtonStyle, composerImpl, 805306374, 510);
            }
            return z3.B_2.a;
         }
         case 1: {
            U.m_2 composer = (U.m_2)composerArg;
            U.q_2 skipping;
            // Same skip test as branch 0.
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = (U.q_2)composer).D()) {
               skipping.R();
            } else {
               U.q_2 composerImpl = (U.q_2)composer;
               composerImpl.W(-720757470);
               Object remembered = composerImpl.M();
               if (remembered == U.l_2.a) {
                  remembered = new FlagUpdateAction(this.state, 7);
                  composerImpl.g0(remembered);
               }
               M3.a_2 onClick = (M3.a_2)remembered;
               composerImpl.q(false);
               R.g0_2.d(onClick, null, false, null, null, null, null, null, null, SheetContents.sheetStyle, composerImpl, 805306374, 510);
            }
            return z3.B_2.a;
         }
         case 2: {
            U.m_2 composer = (U.m_2)composerArg;
            U.q_2 skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = (U.q_2)composer).D()) {
               skipping.R();
            } else {
               // Step value 1 shows the first message, and any other value shows the
               // final-confirmation text. The holder must contain a Number.
               String message = ((Number)this.state.getValue()).intValue() == 1
                       ? "Carro parado, motor desligado e chave ligada. Limpar n\u00e3o conserta nada: se o defeito continuar, a luz acende de novo."
                       : "\u00daltima confirma\u00e7\u00e3o: o Vrum vai pedir \u00e0 central que apague os c\u00f3digos guardados (modo 04).";
               T0.r fontFamily = AppFonts.primary;
               R.T0_2.b(message, null, AppColors.text, DashboardKt.packInt(13), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                       null, null, composer, 3072, 0, 130994);
            }
            return z3.B_2.a;
         }
         case 3: {
            U.m_2 composer = (U.m_2)composerArg;
            U.q_2 skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = (U.q_2)composer).D()) {
               skipping.R();
            } else {
               U.q_2 composerImpl = (U.q_2)composer;
               composerImpl.W(586480085);
               Object remembered = composerImpl.M();
               if (remembered == U.l_2.a) {
                  remembered = new ToggleAction(this.state, 3);
                  composerImpl.g0(remembered);
               }
               M3.a_2 onClick = (M3.a_2)remembered;
               composerImpl.q(false);
               R.g0_2.d(onClick, null, false, null, null, null, null, null, null, ConfigKeys.buttonContent, composerImpl, 805306374, 510);
            }
            return z3.B_2.a;
         }
         default: {
            U.m_2 composer = (U.m_2)composerArg;
            U.q_2 skipping;
            if ((((Number)changedArg).intValue() & 3) == 2 && (skipping = (U.q_2)composer).D()) {
               skipping.R();
            } else {
               U.q_2 composerImpl = (U.q_2)composer;
               composerImpl.W(492802309);
               U.Z_2 target = this.state;
               // Unlike the other branches, the stored action is also rebuilt whenever
               // composerImpl.f(target) returns true.
               boolean changed = composerImpl.f(target);
               Object remembered = composerImpl.M();
               if (changed || remembered == U.l_2.a) {
                  remembered = new ToggleAction(target, 26);
                  composerImpl.g0(remembered);
               }
               M3.a_2 onClick = (M3.a_2)remembered;
               composerImpl.q(false);
               R.g0_2.d(onClick, null, false, null, null, null, null, null, null, NavigationItems.settingsTabItem, composerImpl, 805306368, 510);
            }
            return z3.B_2.a;
         }
      }
   }
}
