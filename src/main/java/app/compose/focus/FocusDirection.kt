package app.compose.focus

import android.graphics.Rect
import android.view.View

/** A focus move as Compose numbers it: 1 next, 2 previous, 3 left, 4 right, 5 up, 6 down, 7 enter, 8 exit. */
@JvmInline
value class FocusDirection(val value: Int)

/** Whether a focus move left the Compose hierarchy to a view (BoundFunctionReference kinds 7 and 8). */
enum class FocusResult { HANDLED, NOT_HANDLED }

/** Compose's focus moves on Android views (BoundFunctionReference kinds 3, 7 and 8). */
object FocusDirectionUtils {
    /** The View focus direction of a Compose one; null for enter, exit and unknown moves. */
    fun toDirection(direction: Int): Int? = when (direction) {
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        else -> null
    }

    /** Asks [view] to take focus coming from [direction] (any, when null) out of [rect]; true when it took it. */
    fun matches(view: View, direction: Int?, rect: Rect?): Boolean =
        if (direction == null) view.requestFocus() else view.requestFocus(direction, rect)
}
