/*
 * Gathers navigation app choices from activities that can view a geo: URI and from
 * NAVIGATION_APP_PACKAGES, checked through getLaunchableApps. It then filters them against that
 * list and this app's package.
 */
package app.license2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.choice.NAVIGATION_APP_PACKAGES
import app.choice.filterChoices
import app.ui.findLaunchableActivities
import app.ui.getLaunchableApps

class MapAppsLoader(
    private val context: Context,
) {
    suspend operator fun invoke(): List<String> {
        val pm = context.packageManager
        val activityApps = pm.findLaunchableActivities(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=posto"),
            ),
        )

        val filter = NAVIGATION_APP_PACKAGES
        val candidates = activityApps + pm.getLaunchableApps(filter)
        return candidates
            .filterChoices(filter, context.packageName, emptySet())
    }
}
