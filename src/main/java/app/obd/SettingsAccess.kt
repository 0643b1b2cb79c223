package app.obd

import app.car.DrivingSettings
import kotlinx.coroutines.flow.Flow

/** The settings repository as the DI hands it to the OBD code (its implementation is [DataStoreSettings]). */
typealias MediaSettings = app.media.control.SettingsRepository

/** The settings, as ConnectionViewModel reads them from the repository it is given. */
val MediaSettings.settings: Flow<DrivingSettings>
    get() = (this as DataStoreSettings).dataStore.settings

/** Applies [transform] to the stored settings in one write. */
suspend fun MediaSettings.update(transform: (DrivingSettings) -> DrivingSettings) =
    (this as DataStoreSettings).dataStore.update(transform)
