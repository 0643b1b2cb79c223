package app.obd

import android.content.Context
import app.dao.TripPointDao

/**
 * The repository the shortcut services of KoinDefinitions (kinds 22-26) share; KoinDefinitions 1 builds it. The app
 * lists (LauncherAppsLoader) read only its context.
 */
class ShortcutRepository(val context: Context, val tripPointDao: TripPointDao? = null)
