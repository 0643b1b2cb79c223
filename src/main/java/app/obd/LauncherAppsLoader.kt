/*
 * Builds the launcher app list by querying MAIN/LAUNCHER activities, then filtering with
 * OtherPackageFilter, mapping with ResolveInfoMapper, dropping duplicates by the
 * AppModuleFactory(12) key, and sorting with SortKeyComparator(1).
 */
package app.obd

import android.content.Intent
import app.net.obd.AppModuleFactory

internal suspend fun loadLauncherApps(repository: ShortcutRepository): List<LauncherEntry> {
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    val resolveInfos = repository.context.packageManager.queryIntentActivities(
        intent,
        0,
    )
    val resolveInfoToLauncherEntry = OtherPackageFilter(repository)
    val resolveInfoToLauncherEntry2 = ResolveInfoMapper(repository)
    val appModuleFactory = AppModuleFactory(12)

    // The filter, map and distinct steps stay lazy until sorting forces the sequence.
    return resolveInfos.asSequence().filter(resolveInfoToLauncherEntry).map(resolveInfoToLauncherEntry2)
        .distinctBy(appModuleFactory).sortedWith(SortKeyComparator(1)).toList()
}
