/*
 * Declares saving a layout from a trip log entry and a target, and loading it through a
 * continuation.
 */
package app.store;

import kotlin.coroutines.Continuation;

import obd.ObdTarget;
import app.vehicle.TripLog;

public interface LayoutRepository {
    Object saveLayout(TripLog tripLogEntry, ObdTarget target1);

    Object loadLayout(Continuation continuation);
}
