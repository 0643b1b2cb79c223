package usecase

import android.content.Context
import android.content.Intent
import app.apps.AppItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The launchable apps installed (MAIN/LAUNCHER), this launcher left out, by name. */
class InstalledAppsSource(private val context: Context) {
    suspend operator fun invoke(): List<AppItem> = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo }
            .filter { it.packageName != context.packageName }
            .map { AppItem(it.packageName, it.loadLabel(pm).toString()) }
            .distinctBy { it.packageName }
            .sortedBy { it.label.lowercase() }
    }
}

/** Opens an installed app by its package; false when it isn't installed or has no launcher entry. */
class PackageChecker(private val context: Context) {
    operator fun invoke(packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.isSuccess
    }
}
