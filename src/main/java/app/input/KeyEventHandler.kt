/*
 * Forwards Android key events to optional callbacks, wrapping each event in a KeyEventWrapper; if
 * the matching callback is unset, the event counts as not handled.
 */
package app.input

import android.view.KeyEvent
import app.coroutine.BaseNode

class KeyEventHandler: BaseNode(), KeyEventReceiver {
    var onKeyEventAlt: ((KeyEventWrapper) -> Boolean)? = null
    var onKeyEvent: ((KeyEventWrapper) -> Boolean)? = null

    override fun handleKeyEventAlt(event: KeyEvent): Boolean {
        return onKeyEventAlt?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun handleKeyEvent(event: KeyEvent): Boolean {
        return onKeyEvent?.invoke(KeyEventWrapper(event)) ?: false
    }
}
