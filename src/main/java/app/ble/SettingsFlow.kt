package app.ble

import app.car.DrivingSettings
import app.store.SettingsRepository
import kotlinx.coroutines.flow.Flow

/** ObdAutoConnector's name for the settings flow. */
val SettingsRepository.flow: Flow<DrivingSettings> get() = settings
