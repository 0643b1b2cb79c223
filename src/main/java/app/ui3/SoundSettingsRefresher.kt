/*
 * Suspends while HeadlightProbe runs its probe with the held context.
 */
package app.ui3

import android.content.Context

internal class SoundSettingsRefresher(
    private val context: Context,
) {
    suspend fun refresh() {
        HeadlightProbe.runProbe(context)
    }
}
