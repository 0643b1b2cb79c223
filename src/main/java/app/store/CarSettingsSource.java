package app.store;

import obd.ObdDevice;
import app.vehicle.LastTank;

/**
 * Each method returns Object so that a call can report suspension instead of a result.
 */
public interface CarSettingsSource {
    Object loadCarSettings(D3.d_2 continuation);

    Object saveCarSettings(LastTank tank, ObdDevice common);
}
