/*
 * Invokes controller.callbackRef, cast to ViewModelCallbackRef, and returns its result; any other
 * type throws ClassCastException.
 */
package app.dashboard

import app.launcher.ui.ViewModelCallbackRef
import app.model.Canvas2

class SuspendInvoker(
    private val controller: Canvas2,
) {
    suspend operator fun invoke(): Any? {
        val result = controller.callbackRef as ViewModelCallbackRef
        return result.invoke()
    }
}
