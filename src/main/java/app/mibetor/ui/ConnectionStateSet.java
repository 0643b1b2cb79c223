/*
 * Exposes a Kotlin setOf set holding the two ConnectionStatus values CONNECTED and DEMO, for
 * membership checks.
 */
package app.mibetor.ui;

import app.car.ConnectionStatus;
import java.util.Set;

public abstract class ConnectionStateSet {
   public static final Set CONNECTED_STATES = kotlin.collections.SetsKt.setOf(
      new ConnectionStatus[]{ConnectionStatus.CONNECTED, ConnectionStatus.DEMO}
   );
}
