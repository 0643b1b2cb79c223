package app.store;

import app.obd.DeviceCommandCoroutine;
import app.vehicle.FuelLedger;

/**
 * Each method returns Object so that a call can report suspension instead of a result.
 */
public interface SettingsWriter {
    Object saveName(String name, D3.d_2 continuation);

    Object savePlayer(String name, FuelLedger settings, DeviceCommandCoroutine deviceCommandCoroutine);

    Object saveSize(Float width, Float height, D3.d_2 continuation);
}
