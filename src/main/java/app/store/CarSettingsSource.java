/*
 * Declares a car settings load that takes a continuation, and a save that takes a tank record and
 * a device.
 */
package app.store;

import kotlin.coroutines.Continuation;

import obd.ObdDevice;
import app.vehicle.LastTank;

public interface CarSettingsSource {
    Object loadCarSettings(Continuation continuation);

    Object saveCarSettings(LastTank tank, ObdDevice common);
}
