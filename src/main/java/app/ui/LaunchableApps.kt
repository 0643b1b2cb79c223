package app.ui

import android.content.Intent
import android.content.pm.PackageManager
import app.choice.AppChoice

/** The apps with an activity that answers [intent] and that can be launched, with their labels. */
internal fun PackageManager.findLaunchableActivities(intent: Intent): List<AppChoice> =
    @Suppress("DEPRECATION") queryIntentActivities(intent, 0)
        .map { it.activityInfo.packageName }
        .let { getLaunchableApps(it) }

/** Those of [packages] that are installed and can be launched, with their labels. */
internal fun PackageManager.getLaunchableApps(packages: List<String>): List<AppChoice> =
    packages.distinct().mapNotNull { pkg ->
        if (getLaunchIntentForPackage(pkg) == null) return@mapNotNull null
        val label = runCatching { getApplicationLabel(getApplicationInfo(pkg, 0)).toString() }.getOrDefault(pkg)
        AppChoice(pkg, label)
    }
