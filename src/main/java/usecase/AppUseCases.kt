package usecase

import android.content.Context
import android.content.Intent
import app.apps.AppItem
import app.obd.ShortcutRepository
import app.obd.loadLauncherApps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The launchable apps installed (MAIN/LAUNCHER), this launcher left out, by name (`app.obd.LauncherAppsLoader`). */
class InstalledAppsSource(private val context: Context) {
    suspend operator fun invoke(): List<AppItem> = withContext(Dispatchers.IO) {
        loadLauncherApps(ShortcutRepository(context)).map { AppItem(it.packageName, it.label) }
    }
}

/** Opens an installed app by its package; false when it isn't installed or has no launcher entry. */
class PackageChecker(private val context: Context) {
    operator fun invoke(packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.isSuccess
    }
}
