package app.compose.interop

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** A view embedded in Compose as its focus node sees it (BoundFunctionReference kinds 7 and 8). */
interface ComposeFocusHost {
    /** The embedded view. */
    val hostView: View

    /** The Compose view that holds it. */
    val owner: View

    /** The child of [hostView] that holds focus, if any. */
    val focusedChild: View?
}

/** The embedded view's geometry for focus moves. */
object FocusRectUtils {
    fun host(node: ComposeFocusHost): View = node.hostView

    /** [view]'s bounds in [ownerView]'s coordinates. */
    fun rect(focusOwner: Any, ownerView: View, view: View): Rect {
        val rect = Rect()
        view.getDrawingRect(rect)
        (ownerView as? ViewGroup)?.offsetDescendantRectToMyCoords(view, rect)
        return rect
    }

    /** Whether [found] is [view] or lies inside it. */
    fun isSame(view: View, found: View): Boolean =
        generateSequence(found) { it.parent as? View }.any { it === view }
}
