package app.mibetor.ui;

import app.car.ConnectionStatus;
import java.util.Set;

public abstract class ConnectionStateSet {
   /**
    * DEMO counts as connected alongside CONNECTED.
    */
   public static final Set CONNECTED_STATES = A3.n_2.X(
      new ConnectionStatus[]{ConnectionStatus.CONNECTED, ConnectionStatus.DEMO}
   );
}
