package app.compose.platform

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect

/**
 * Compose's own host view (the library keeps its class internal) as BoundFunctionReference kinds 2, 3, 7 and 8
 * take it: its queue of focus callbacks, the bounds of the focused node and its focus owner.
 */
abstract class ComposeHostView(context: Context) : ViewGroup(context) {
    abstract val focusQueue: MutableCollection<() -> Unit>
    abstract val focusOwner: Any

    /** The focused node's bounds in this view, or null when nothing inside is focused. */
    abstract fun focusedBounds(): Rect?

    /** Takes focus coming from [direction] out of [previous]; true when something inside took it. */
    abstract fun onRequestFocus(direction: app.compose.focus.FocusDirection?, previous: Rect?): Boolean
}
