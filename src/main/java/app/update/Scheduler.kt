package app.update

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The exception handler of [UpdateController]'s scope: a check or download that throws is logged
 * and reported as a failed update instead of crashing the app.
 */
internal class Scheduler(private val controller: UpdateController) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("UpdateController", "Update work failed", exception)
        controller.state.value = update.UpdateState.Failed("erro inesperado na atualização")
    }
}
