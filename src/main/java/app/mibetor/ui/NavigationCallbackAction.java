/*
 * Click handler that feeds one fixed argument, chosen by branch, to a single-argument callback.
 * The argument is a ConnectionType, a String, a PlayerCommand, a new MultiLambda or a Boolean.
 */
package app.mibetor.ui;

import app.car.ConnectionType;
import app.launcher.ui.MultiLambda;
import app.media.PlayerCommand;
import br.app.vrum.launcher.MainActivity;

public final class NavigationCallbackAction implements kotlin.jvm.functions.Function0 {
   public final int branch;
   public final kotlin.jvm.functions.Function1 callback;

   public NavigationCallbackAction(int branch, kotlin.jvm.functions.Function1 callback) {
      this.branch = branch;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      kotlin.jvm.functions.Function1 target = this.callback;
      // The callback receives a value of a different type depending on the branch, so it must
      // accept whatever its branch sends. Branch 10 and any value outside 0 to 9 send
      // Boolean.FALSE.
      switch (this.branch) {
         case 0:
            target.invoke(ConnectionType.WIFI);
            return unit;
         case 1:
            target.invoke("meu-carro");
            return unit;
         case 2:
            target.invoke(PlayerCommand.PREVIOUS);
            return unit;
         case 3:
            target.invoke(PlayerCommand.PLAY_PAUSE);
            return unit;
         case 4:
            target.invoke(PlayerCommand.NEXT);
            return unit;
         case 5:
            target.invoke("temas");
            return unit;
         case 6:
            // Branch 6 builds a new MultiLambda(12) on each click rather than sharing one
            // instance.
            target.invoke(new MultiLambda(12));
            return unit;
         case 7:
            target.invoke("viagens");
            return unit;
         case 8:
            int key = MainActivity.recomposeKey;
            target.invoke("primeiros-passos");
            return unit;
         case 9:
            key = MainActivity.recomposeKey;
            target.invoke(Boolean.TRUE);
            return unit;
         default:
            key = MainActivity.recomposeKey;
            target.invoke(Boolean.FALSE);
            return unit;
      }
   }
}
