package app.prefs

import android.content.Context
import app.car.DrivingSettings
import app.store.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app's settings as last read from the settings store, for parts that read them on every tick
 * without suspending; [follow] keeps them current.
 */
class AppPreferences(val context: Context) {
    private val repository = SettingsRepository(context)

    @Volatile
    private var latest: DrivingSettings? = null

    /** The settings last read, null before the first read. */
    fun current(): DrivingSettings? = latest

    fun follow(scope: CoroutineScope) {
        scope.launch { repository.settings.collect { latest = it } }
    }
}
