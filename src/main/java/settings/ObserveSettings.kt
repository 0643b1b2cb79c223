package settings

import app.car.DrivingSettings
import kotlinx.coroutines.flow.Flow

/** The stored settings as a flow: the current value first, then every change. */
fun interface ObserveSettings {
    operator fun invoke(): Flow<DrivingSettings>
}
