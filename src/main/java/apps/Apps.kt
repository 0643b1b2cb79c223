package apps

import android.content.Context
import android.content.Intent
import app.obd.ShortcutRepository
import app.obd.loadLauncherApps
import dao.ShortcutDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An app that the launcher can start: its package and the label its launcher activity shows. */
data class InstalledApp(val packageName: String, val label: String)

/** The apps with a launcher activity but this one, sorted by label (`app.obd.LauncherAppsLoader`). */
class GetInstalledApps(private val context: Context) {
    suspend operator fun invoke(): List<InstalledApp> = withContext(Dispatchers.IO) {
        loadLauncherApps(ShortcutRepository(context)).map { InstalledApp(it.packageName, it.label) }
    }
}

/** Starts an app by package; false when it has no launcher activity or can't start. */
class LaunchApp(private val context: Context) {
    operator fun invoke(packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return runCatching {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.isSuccess
    }
}

/** The shortcuts table, which the home dock and slots observe. */
class ShortcutStore(val dao: ShortcutDao)

/** The shortcut rows as the home screen reads them. */
class ObserveShortcuts(val repository: ShortcutStore)
