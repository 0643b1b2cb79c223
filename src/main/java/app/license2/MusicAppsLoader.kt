/*
 * Builds the music app choices from activities answering the music-category main selector,
 * packages exposing a MediaBrowserService, and the fixed MUSIC_APP_PACKAGES list. The service and
 * fixed packages go through getLaunchableApps. filterChoices then narrows the merged list using
 * the fixed list, this app's package and the Google search packages.
 */
package app.license2

import android.content.Context
import android.content.Intent
import android.service.media.MediaBrowserService
import android.util.Log
import app.choice.GOOGLE_SEARCH_PACKAGES
import app.choice.MUSIC_APP_PACKAGES
import app.choice.filterChoices
import app.ui.findLaunchableActivities
import app.ui.getLaunchableApps

class MusicAppsLoader(
    private val context: Context,
) {
    suspend operator fun invoke(): List<String> {
        val pm = context.packageManager
        val activityApps = pm.findLaunchableActivities(
            Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_MUSIC,
            ),
        )
        val serviceIntent = Intent(MediaBrowserService.SERVICE_INTERFACE)
        // If the service query fails, it is logged and treated as an empty list, so activity and
        // fixed-list results are still returned.
        val serviceApps = runCatching {
            @Suppress("DEPRECATION")
            pm.queryIntentServices(serviceIntent, 0)
        }
            .onFailure { Log.w("VrumLauncher", "Could not list apps", it) }
            .getOrDefault(emptyList())
            .mapNotNull { it.serviceInfo?.packageName }

        val filter = MUSIC_APP_PACKAGES
        val candidates = activityApps + pm.getLaunchableApps(serviceApps + filter)
        return candidates
            .filterChoices(filter, context.packageName, GOOGLE_SEARCH_PACKAGES)
    }
}
