package settings

import app.car.DrivingSettings
import kotlinx.coroutines.flow.Flow

/** The stored settings as a flow: the current value first, then every change. */
fun interface ObserveSettings {
    operator fun invoke(): Flow<DrivingSettings>

    /** [invoke] under the name the start sound (LaunchSoundCoroutine) reads the settings by. */
    fun observe(): Flow<DrivingSettings> = invoke()
}
