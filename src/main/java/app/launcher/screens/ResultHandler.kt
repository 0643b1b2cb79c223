/*
 * Handles an activity result in one of two forms: a permission map when kind is 0, or a single
 * Boolean otherwise. It stores in resultState whether the request was not granted and increments
 * the activity's resume counter.
 */
package app.launcher.screens

import br.app.vrum.launcher.MainActivity
import androidx.compose.runtime.MutableState

class ResultHandler(
    private val activity: MainActivity,
    private val resultState: MutableState<Boolean?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // For example, {fine=true, coarse=false} stores false, and an empty map stores
                // true because all over no values is true.
                val results = p1 as Map<String, Boolean>
                // True when no permission in the result was granted.
                resultState.value = results.values.all {
                    !it
                }
                activity.resumeCount.intValue = activity.resumeCount.intValue + 1
            }
            else -> {
                resultState.value = !(p1 as Boolean)
                activity.resumeCount.intValue = activity.resumeCount.intValue + 1
            }
        }
    }
}
