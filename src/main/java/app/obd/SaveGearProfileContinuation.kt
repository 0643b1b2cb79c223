/*
 * Saves the manager's current state profile under the given VIN through its store.
 */
package app.obd

internal suspend fun saveGearProfile(manager: GearProfileManager, vin: String) {
    manager.store.saveProfile(vin, manager.state.profile)
}
