/*
 * Runs MapAppsLoader on the IO dispatcher. The result is written into the Compose state once
 * withContext returns to the caller's context.
 */
package app.license2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapAppsLoadCollector(
    private val context: Context,
) {
    suspend operator fun invoke(stateHolder: MutableState<List<String>>) {
        stateHolder.value = withContext(Dispatchers.IO) {
            MapAppsLoader(context).invoke()
        }
    }
}
