package apps

import android.content.Context
import android.content.Intent
import dao.ShortcutDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An app that the launcher can start: its package and the label its launcher activity shows. */
data class InstalledApp(val packageName: String, val label: String)

/** The apps with a launcher activity, sorted by label. */
class GetInstalledApps(private val context: Context) {
    suspend operator fun invoke(): List<InstalledApp> = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        pm.queryIntentActivities(main, 0)
            .map { InstalledApp(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .distinctBy { it.packageName }
            .sortedBy { it.label.lowercase() }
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
