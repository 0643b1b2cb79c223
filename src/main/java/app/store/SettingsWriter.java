/*
 * Declares three saves: a name with a continuation, a name with a fuel ledger and a device
 * command, and a size given as nullable boxed Floats.
 */
package app.store;

import kotlin.coroutines.Continuation;

import app.obd.DeviceCommandCoroutine;
import app.vehicle.FuelLedger;

public interface SettingsWriter {
    Object saveName(String name, Continuation continuation);

    Object savePlayer(String name, FuelLedger settings, DeviceCommandCoroutine deviceCommandCoroutine);

    Object saveSize(Float width, Float height, Continuation continuation);
}
