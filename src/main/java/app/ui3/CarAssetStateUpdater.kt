/*
 * Publishes that asset check into a Compose state, running the checker on the IO dispatcher.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarAssetStateUpdater(
    private val stateHolder: MutableState<Boolean?>,
    private val carId: String?,
    private val context: Context
) {
    suspend fun update() {
        // Clearing to null first lets observers tell a pending check from a finished false.
        stateHolder.value = null
        if (carId == null) {
            stateHolder.value = false
        } else {
            val exists = withContext(Dispatchers.IO) {
                CarAssetExistsChecker(context, carId).check()
            }
            stateHolder.value = exists
        }
    }
}
