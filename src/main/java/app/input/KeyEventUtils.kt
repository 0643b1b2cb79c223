package app.input

import android.view.KeyEvent
import androidx.compose.ui.text.input.EditCommand

/** An Android key event as Compose hands it on (BoundFunctionReference kind 4). */
@JvmInline
value class KeyEventWrapper(val value: KeyEvent)

/** Key event helpers of a text field's key input. */
object KeyEventUtils {
    /** The edit commands of one typed character. */
    fun commandsOf(command: EditCommand): List<EditCommand> = listOf(command)

    /** Compose's key event type: 2 key down, 1 key up, 0 other. */
    fun eventType(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}
